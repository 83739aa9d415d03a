/*
 * Renders one contact row with a title, phone, address, an optional distance, a call button and a
 * location button. Its look comes from static fields that are read when each item is built or
 * measured, so they must be set before items are created: the background and button drawables, and
 * a width cap. The call button asks for confirmation in a dialog on the static parent activity
 * and, if accepted, dials the phone number with the area code prefixed when needed. The location
 * button passes the item to its OnLocationRequestListener. Items sort by comparestring read as a
 * number.
 */
package com.dk.fenrotix.components;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dk.fenrotix.R;

public class ContactListItem extends RelativeLayout implements Comparable<ContactListItem>
{
	/**
	 * Must hold a decimal number on every item that is sorted, because compareTo parses it with
	 * Double.valueOf.
	 */
	public String comparestring;
	
	TextView phonetv,titletv,adresstv;
	RelativeLayout container;
	View callbtn;
	View locationbtn;
	
	/**
	 * -1 keeps the button drawable from the layout; a set id replaces it on items built
	 * afterwards.
	 */
	public static int callbtnresourceid=-1;
	public static int locationbuttonresourceid=-1;
	public static int backgroundresourceid=0;
	
	/**
	 * Hosts the call dialog and starts the call intent, so set it before any call button is
	 * pressed.
	 */
	public static Activity parent;
	
	String phonenumber;
	String callname;
	
	String latitude;
	String longitude;
	
	Object dataobject;
	
	/**
	 * With maxwidth 400 and an offered width of 600, the spec is rebuilt as 400 with the same
	 * mode; offers at or under 400 pass unchanged.
	 */
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if(maxwidth!=-1)
		{
	    //limit the width to maxwidth
	    int maxWidth = maxwidth;
		int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
		if (maxWidth < measuredWidth)
		{
			int measureMode = MeasureSpec.getMode(widthMeasureSpec);
	        widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, measureMode);
		}
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
		else
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
	
	public ContactListItem(Context context, AttributeSet attrs)
	{
		super(context,attrs);
	    LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.contactlistitem, this);
		
		//get references
		phonetv=(TextView) findViewById(R.id.contactitem_phonetv);
		titletv=(TextView) findViewById(R.id.contactitem_titletv);
		adresstv=(TextView) findViewById(R.id.contactitem_adresstv);
		container=(RelativeLayout) findViewById(R.id.contactlistitem_container);
		callbtn=findViewById(R.id.contactlistitem_callbtn);
		locationbtn=findViewById(R.id.contactlistitem_locationbtn);
		
		callbtn.setOnClickListener(calllistener);
		locationbtn.setOnClickListener(locationlistener);
		//set background
		container.setBackgroundResource(backgroundresourceid);
		if(callbtnresourceid!=-1)
			callbtn.setBackgroundResource(callbtnresourceid);
		if(locationbuttonresourceid!=-1)
			locationbtn.setBackgroundResource(locationbuttonresourceid);
	}
	
	public interface OnLocationRequestListener
	{
		void OnLocationRequest(ContactListItem cli);
	}
	
	OnLocationRequestListener loclistener=null;
	
	View.OnClickListener calllistener=new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// The dialog is built on the static parent rather than on this view's context, and
			// callname appears in its message.
			AlertDialog.Builder builder = new AlertDialog.Builder(parent);
			builder.setMessage(callname+" Aranacak").setPositiveButton("Ara", dialogClickListener).setNegativeButton("Vazgeç", dialogClickListener).show();
		}
	};
	
	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener(){
		@Override
		public void onClick(DialogInterface dialog, int which) 
		{
			// Only the positive button acts; the negative one has nothing to do here.
			switch (which)
			{
			case DialogInterface.BUTTON_POSITIVE:
			// Relies on phonenumber and areacode, which only the two data constructors assign. The
			// prefix is added when the area code appears nowhere in the number: area code 12 and
			// phone 345 dial 12345, while phone 9123 already contains 12 and is dialed as is.
			String number=phonenumber;
	        if(!phonenumber.contains(areacode))
	        	number=areacode+phonenumber;
				// ACTION_CALL places the call directly and needs the CALL_PHONE permission.
				parent.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+number)));
	            break;
			}
		}
	};
	
	View.OnClickListener locationlistener=new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Requires a listener set through SetOnLocationRequestListener.
			loclistener.OnLocationRequest(ContactListItem.this);
		}
	};
	
	/**
	 * Width cap in pixels, applied in onMeasure; -1 means no cap.
	 */
	public static int maxwidth=-1;
	String areacode;
	public ContactListItem(Context context)
	{
		super(context);
	    LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.contactlistitem, this);
		
		//get references
		phonetv=(TextView) findViewById(R.id.contactitem_phonetv);
		titletv=(TextView) findViewById(R.id.contactitem_titletv);
		adresstv=(TextView) findViewById(R.id.contactitem_adresstv);
		container=(RelativeLayout) findViewById(R.id.contactlistitem_container);
		callbtn=findViewById(R.id.contactlistitem_callbtn);
		locationbtn=findViewById(R.id.contactlistitem_locationbtn);
		
		callbtn.setOnClickListener(calllistener);
		locationbtn.setOnClickListener(locationlistener);
		//set background
		container.setBackgroundResource(backgroundresourceid);
		if(callbtnresourceid!=-1)
			callbtn.setBackgroundResource(callbtnresourceid);
		if(locationbuttonresourceid!=-1)
			locationbtn.setBackgroundResource(locationbuttonresourceid);
	}
	
	/**
	 * name feeds the dialog text, musthaveonnumber becomes the area code, and data comes back
	 * through GetData.
	 */
	public ContactListItem(Context context,Object data,String title,String phone,String adress,String name,String musthaveonnumber)
	{
		super(context);
		
	    LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.contactlistitem, this);
		
		//get references
		phonetv=(TextView) findViewById(R.id.contactitem_phonetv);
		titletv=(TextView) findViewById(R.id.contactitem_titletv);
		adresstv=(TextView) findViewById(R.id.contactitem_adresstv);
		container=(RelativeLayout) findViewById(R.id.contactlistitem_container);
		callbtn=findViewById(R.id.contactlistitem_callbtn);
		locationbtn=findViewById(R.id.contactlistitem_locationbtn);
		
		callbtn.setOnClickListener(calllistener);
		locationbtn.setOnClickListener(locationlistener);
		//set background
		container.setBackgroundResource(backgroundresourceid);
		if(callbtnresourceid!=-1)
			callbtn.setBackgroundResource(callbtnresourceid);
		if(locationbuttonresourceid!=-1)
			locationbtn.setBackgroundResource(locationbuttonresourceid);
	    //set texts
		phonetv.setText(phone);
		phonenumber=phone;
		callname=name;
		areacode=musthaveonnumber;
	    titletv.setText(title);
	    adresstv.setText(adress);
	    dataobject=data;
	}
	
	public ContactListItem(Context context,Object data,String title,String phone,String adress,String name,String musthaveonnumber,String distance)
	{
		super(context);
		
	    LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.contactlistitem, this);
		
		//get references
		phonetv=(TextView) findViewById(R.id.contactitem_phonetv);
		titletv=(TextView) findViewById(R.id.contactitem_titletv);
		adresstv=(TextView) findViewById(R.id.contactitem_adresstv);
		container=(RelativeLayout) findViewById(R.id.contactlistitem_container);
		callbtn=findViewById(R.id.contactlistitem_callbtn);
		locationbtn=findViewById(R.id.contactlistitem_locationbtn);
		
		callbtn.setOnClickListener(calllistener);
		locationbtn.setOnClickListener(locationlistener);
		//set background
		container.setBackgroundResource(backgroundresourceid);
		if(callbtnresourceid!=-1)
			callbtn.setBackgroundResource(callbtnresourceid);
		if(locationbuttonresourceid!=-1)
			locationbtn.setBackgroundResource(locationbuttonresourceid);
	    //set texts
		phonetv.setText(phone);
		phonenumber=phone;
		callname=name;
		areacode=musthaveonnumber;
	    titletv.setText(title);
	    adresstv.setText(adress);
	    dataobject=data;
	    
	    // Only this constructor fills the distance text.
	    TextView distancetv=(TextView) findViewById(R.id.contactitem_distancetv);
	    distancetv.setText(distance);
	}
	
	public Object GetData()
	{
		return dataobject;
	}
	
	public void SetOnLocationRequestListener(OnLocationRequestListener listener)
	{
		loclistener=listener;
	}

	@Override
	public int compareTo(ContactListItem another)
	{
		// Orders by number, not by string, so 2.5 sorts before 10. Null or non-numeric strings
		// make Double.valueOf throw.
		return Double.compare(Double.valueOf(this.comparestring), Double.valueOf(another.comparestring));
	}

}
