/*
 * A list row that inflates a layout holding an image and a text view and fills both from its
 * constructor arguments; the public data field carries any caller object alongside the row.
 */
package com.dk.fenrotix.components.listitems;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk.fenrotix.R;

public class ImageNtext extends LinearLayout {

	ImageView image;
	TextView text;
	
	/**
	 * Both views are set once here; the class offers no method to change them later.
	 */
	public ImageNtext(Context context, Drawable image_res, String text_res)
	{
		super(context);
		
	    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.imagentext, this);
		
		image = (ImageView) findViewById(R.id.imagentext_img); 
		text = (TextView) findViewById(R.id.imagentext_tv); 
		
		image.setImageDrawable(image_res);
		text.setText(text_res);
		
	}
	
	
	// SIMPLE WAY TO STORE ANY DATA TO LIST ITEM
	   public Object data;
	
}
