/*
 * Builds one name-value row per requested field, reading public fields of any object by
 * reflection.
 */
package com.dk.fenrotix.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dk.fenrotix.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class SimpleMultiRowItem extends LinearLayout {

	LinearLayout container;
	ArrayList<String> fields;
	public static int backgroundresourceid = -1;
	Object object;
	
	public SimpleMultiRowItem(Context context, Object dataobject, ArrayList<String> fieldstouse, ArrayList<String> labels) {
		super(context);
		LayoutInflater llif = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		llif.inflate(R.layout.simplemultirowitem, this);
		container = (LinearLayout) findViewById(R.id.multirowitem_container);
		if (backgroundresourceid!=-1)
		{
			container.setBackgroundResource(backgroundresourceid);
		}
		// i pairs each field with the label at the same position. It advances even when a field is
		// skipped, so labels stay aligned; if labels is shorter than fieldstouse, the extra rows
		// are dropped.
		int i = 0;
		 for (String fieldname : fieldstouse)
		 {
			 try{
			    Field field = dataobject.getClass().getField(fieldname);
			    // getField only finds public fields, and a non-String value throws
			    // ClassCastException; either failure is caught below.
			    String value = (String) field.get(dataobject);
			    SimpleNameValueItem item = new SimpleNameValueItem(context, labels.get(i), value);
			    container.addView(item);
			 }
			 // fields that cannot be read as strings are skipped
			 catch(Exception ex){}
			 i++;
		 }
	}
}
