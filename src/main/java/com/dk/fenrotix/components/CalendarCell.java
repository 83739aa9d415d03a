/*
 * Draws one day square of the month grid: it inflates the calendarcell layout, shows the day
 * number, paints a background chosen by DayType and shows an indicator strip when event data is
 * attached. A click on an on cell paints the selected background and then reports the day, its
 * data and the cell to the select listener. RestoreBackground repaints from the stored type, so
 * the owner can undo that highlight. The first two constructors hide the indicator through
 * CalendarView.parent, so that static activity must be set before they run.
 */
package com.dk.fenrotix.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dk.fenrotix.R;

public class CalendarCell extends RelativeLayout
{
	LinearLayout indicatorcontainer;
	TextView daytv;
	View bgview;
	/**
	 * Payload handed back on click; CalendarView stores the day's list of events here, or leaves
	 * it null.
	 */
	Object eventdata=null;
	public enum DayType{on,off,non};
	/**
	 * -1 marks a blank filler cell, which is shown with empty text.
	 */
	public int Day=-1;
	DayType daytype=DayType.on;
	CalendarCell cc;
	
	public interface OnDaySelectListener
	{
		 void OnDaySelect(int day,Object data,CalendarCell cell);
	}
	
	View.OnClickListener clicklistener=new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Off and non cells ignore clicks. The highlight is painted before the listener runs,
			// and a listener must have been set through SetSelectListener.
			if(daytype==DayType.on)
			{
				bgview.setBackgroundResource(R.drawable.calendarselectedday);
				selectlistener.OnDaySelect(Day, eventdata, CalendarCell.this);
			}
		}
	};
	
	OnDaySelectListener selectlistener=null;
	
	public void SetSelectListener(OnDaySelectListener listener)
	{
		selectlistener=listener;
	}
	
	public CalendarCell(Context context,AttributeSet attrs)
	{
		super(context,attrs);
		
	    LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.calendarcell, this);
		
		indicatorcontainer=(LinearLayout) findViewById(R.id.calendarindicatorcontainer);
		CalendarView.parent.runOnUiThread(new Runnable()
		{
			@Override
			public void run() {
		    indicatorcontainer.setVisibility(View.GONE);
			}
		});
		
		daytv=(TextView) findViewById(R.id.calendarcell_tv);
		bgview=findViewById(R.id.calendarcellbgview);
		
		this.setOnClickListener(clicklistener);
	}
	
	public CalendarCell(Context context)
	{
		super(context);
		
	    LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.calendarcell, this);
		
		indicatorcontainer=(LinearLayout) findViewById(R.id.calendarindicatorcontainer);
		CalendarView.parent.runOnUiThread(new Runnable()
		{
			@Override
			public void run() {
		    indicatorcontainer.setVisibility(View.GONE);
			}
		});
		daytv=(TextView) findViewById(R.id.calendarcell_tv);
		bgview=findViewById(R.id.calendarcellbgview);
		
		this.setOnClickListener(clicklistener);
	}
	
	
	public CalendarCell(Context context,int day,DayType type)
	{
		super(context);
		
	    LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.calendarcell, this);
		
		indicatorcontainer=(LinearLayout) findViewById(R.id.calendarindicatorcontainer);
		// This form takes no data, so the indicator is hidden directly instead of being posted.
		indicatorcontainer.setVisibility(View.GONE);
		daytv=(TextView) findViewById(R.id.calendarcell_tv);
		bgview=findViewById(R.id.calendarcellbgview);
		
		// SetDay and SetDayType write to daytv and bgview, so they must come after those lookups.
		this.SetDay(day);
		this.SetDayType(type);
		
		this.setOnClickListener(clicklistener);
	}
	
	public CalendarCell(Context context,int day,DayType type,Object data)
	{
		super(context);
		
	    LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.calendarcell, this);
		
		indicatorcontainer=(LinearLayout) findViewById(R.id.calendarindicatorcontainer);
		// CalendarView passes null for days without events, which keeps the indicator hidden; any
		// other value shows it.
		if(data!=null)
			this.SetEventData(data);
		else
			indicatorcontainer.setVisibility(View.GONE);
		daytv=(TextView) findViewById(R.id.calendarcell_tv);
		bgview=findViewById(R.id.calendarcellbgview);
		
		this.SetDay(day);
		this.SetDayType(type);
		
		this.setOnClickListener(clicklistener);
	}
	
	public void SetEventData(Object data)
	{
		this.eventdata=data;
		this.indicatorcontainer.setVisibility(View.VISIBLE);
	}
	
	public void SetDay(int day)
	{
		// Any value other than -1, including 0, is shown as its number, e.g. 7 gives the text 7.
		if(day!=-1)
		{
			this.Day=day;
			this.daytv.setText(String.valueOf(day));
		}
		else
		{
			this.Day=day;
			this.daytv.setText("");
		}
	}
	
	public void SetDayType(DayType type)
	{
		this.daytype=type;
		
		if(type==DayType.on)
			this.bgview.setBackgroundResource(R.drawable.calendaronday);
		else if(type==DayType.off)
			this.bgview.setBackgroundResource(R.drawable.calendaroffday);
		else if(type==DayType.non)
			this.bgview.setBackgroundResource(R.drawable.calendarnonday);
	}
	
	public int GetDay()
	{
		return this.Day;
	}
	
	public DayType GetType()
	{
		return this.daytype;
	}
	
	public Object GetData()
	{
		return this.eventdata;
	}
	
	/**
	 * Swaps the selected highlight back to the drawable of the stored type; CalendarView calls it
	 * on the previously selected cell.
	 */
	public void RestoreBackground()
	{
		SetDayType(daytype);
	}
}
