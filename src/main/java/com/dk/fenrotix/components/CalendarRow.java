/*
 * Shows one event as a single text row built from the calendarrow layout, and keeps the shown
 * object in dataobject so a click handler can read it back.
 */
package com.dk.fenrotix.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dk.fenrotix.R;

public class CalendarRow extends RelativeLayout
{

	TextView label;
	public Object dataobject;
	
	public CalendarRow(Context context, AttributeSet attrs)
	{
		super(context,attrs);
	    LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.calendarrow, this);
		label=(TextView) findViewById(R.id.calendarrowtv);
		if(dataobject!=null)
			label.setText(dataobject.toString());
	}
	
	public CalendarRow(Context context)
	{

		super(context);
	    LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.calendarrow, this);
		label=(TextView) findViewById(R.id.calendarrowtv);
	}
	
	public CalendarRow(Context context,Object object) {
		super(context);
	    LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.calendarrow, this);
		label=(TextView) findViewById(R.id.calendarrowtv);
		// The object must not be null, since its toString gives the label; CalendarView passes
		// each event's data here and reads it back on row clicks.
		this.dataobject=object;
		label.setText(dataobject.toString());
	}
	
}
