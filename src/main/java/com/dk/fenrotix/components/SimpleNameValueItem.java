/*
 * A row of two text views, a name and a value, inflated from simplenamevaluerow. The first two
 * constructors leave both texts empty, the third fills them, and SetNameValue replaces both later.
 * SimpleMultiRowItem builds one of these for each field it can read.
 */
package com.dk.fenrotix.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk.fenrotix.R;

public class SimpleNameValueItem extends LinearLayout {
	TextView name;
	TextView value;

	/**
	 * Inflation constructor: it only looks up the two views, so the text comes from SetNameValue.
	 */
	public SimpleNameValueItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater llif = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		llif.inflate(R.layout.simplenamevaluerow, this);
		name = (TextView) findViewById(R.id.namevalue_name);
		value = (TextView) findViewById(R.id.namevalue_value);
	}

	public SimpleNameValueItem(Context context) {
		super(context);
		LayoutInflater llif = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		llif.inflate(R.layout.simplenamevaluerow, this);
		name = (TextView) findViewById(R.id.namevalue_name);
		value = (TextView) findViewById(R.id.namevalue_value);
	}
	public SimpleNameValueItem(Context context, String _name, String _value) {
		super(context);
		LayoutInflater llif = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		llif.inflate(R.layout.simplenamevaluerow, this);
		name = (TextView) findViewById(R.id.namevalue_name);
		value = (TextView) findViewById(R.id.namevalue_value);
		name.setText(_name);
		value.setText(_value);
	}

	/**
	 * Needs the view lookups done by a constructor; both texts are replaced together.
	 */
	public void SetNameValue(String _name, String _value) {
		name.setText(_name);
		value.setText(_value);
	}

}
