/*
 * A single-label list row with an arrow image, styled from static settings shared by every
 * instance: a font color string, an arrow resource and a container background. Each constructor
 * inflates the layout and applies those settings. The data constructor also sets the label and
 * keeps a payload for GetData. Changing a static setting affects only rows built afterwards.
 */
package com.dk.fenrotix.components;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dk.fenrotix.R;

public class TextListItem extends RelativeLayout {
	TextView label;
	Object dataobject;
	/**
	 * Parsed with Color.parseColor; "nocustomcolor" keeps the layout's color.
	 */
	public static String fontcolor = "nocustomcolor";
	/**
	 * -1 keeps the arrow image from the layout.
	 */
	public static int arrowresourceid = -1;
	RelativeLayout container;
	ImageView iv;
	/**
	 * Applied in every constructor; with the default 0, setBackgroundResource leaves the container
	 * without a background.
	 */
	public static int backgroundresourceid = 0;
	/**
	 * Public and never set by this class; callers store the row's position here.
	 */
	public int index;

	public View GetContainer() {
		return container;
	}

	public TextListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater llif = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		llif.inflate(R.layout.textlistitem, this);
		label = (TextView) findViewById(R.id.textlistitem_label);
		container = (RelativeLayout) findViewById(R.id.textlistitem_container);
		iv = (ImageView) findViewById(R.id.textlistitem_iv);
		container.setBackgroundResource(backgroundresourceid);
		if (arrowresourceid != -1) {
			iv.setImageResource(arrowresourceid);
		}
		if (!fontcolor.contentEquals("nocustomcolor")) {
			label.setTextColor(Color.parseColor(fontcolor));
		}
	}

	public TextListItem(Context context) {
		super(context);
		LayoutInflater llif = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		llif.inflate(R.layout.textlistitem, this);
		label = (TextView) findViewById(R.id.textlistitem_label);
		container = (RelativeLayout) findViewById(R.id.textlistitem_container);
		iv = (ImageView) findViewById(R.id.textlistitem_iv);
		container.setBackgroundResource(backgroundresourceid);
		if (arrowresourceid != -1) {
			iv.setImageResource(arrowresourceid);
		}
		if (!fontcolor.contentEquals("nocustomcolor")) {
			label.setTextColor(Color.parseColor(fontcolor));
		}
	}

	/**
	 * Sets the label text and keeps data so GetData can return it when the row is handled.
	 */
	public TextListItem(Context context, Object data, String labeltext) {
		super(context);
		LayoutInflater llif = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		llif.inflate(R.layout.textlistitem, this);
		label = (TextView) findViewById(R.id.textlistitem_label);
		container = (RelativeLayout) findViewById(R.id.textlistitem_container);
		iv = (ImageView) findViewById(R.id.textlistitem_iv);
		container.setBackgroundResource(backgroundresourceid);
		if (arrowresourceid != -1) {
			iv.setImageResource(arrowresourceid);
		}
		label.setText(labeltext);
		dataobject = data;
		if (!fontcolor.contentEquals("nocustomcolor")) {
			label.setTextColor(Color.parseColor(fontcolor));
		}
	}

	/**
	 * Returns null for rows built without the data constructor.
	 */
	public Object GetData() {
		return dataobject;
	}

}
