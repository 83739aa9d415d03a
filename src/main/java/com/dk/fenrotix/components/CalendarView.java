/*
 * Shows one month of a Calendar field at a time: a hard-coded month name plus the year in the
 * header, filler and day cells in numbered slot containers, and the chosen day's events as rows.
 * Events from the static datacontainers list are grouped by year and month once, in the
 * constructor. GetObjectForDay filters a group down to one day, and that list becomes the cell's
 * data; a cell click turns it into rows whose clicks forward each row's object to the
 * OnEventSelectListener. The arrow handlers move calendar to the first of the previous or next
 * month and call SetMonth, which clears and rebuilds the grid.
 */
package com.dk.fenrotix.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk.fenrotix.R;
import com.dk.fenrotix.data.CalendarDataContainer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * A Monday-first month grid. Cells are placed into layout containers found by the names c1 to c42,
 * and choosing a day lists its events as CalendarRow views.
 */
public class CalendarView extends LinearLayout
{
	
	public static String DATE_FORMAT = "yyyyMMdd";
	
	/**
	 * CalendarCell posts work through this activity, so assign it before any CalendarView or cell
	 * is built.
	 */
	public static Activity parent=null;
	
	/**
	 * Read only when a CalendarView is constructed, so entries added later appear only in views
	 * built afterwards.
	 */
	public static ArrayList<CalendarDataContainer> datacontainers=new ArrayList<CalendarDataContainer>();
	
	/**
	 * One list per year and month; the first element of each group supplies the date that keys it.
	 */
	ArrayList<ArrayList<CalendarDataContainer>> groupedcontainers=new ArrayList<ArrayList<CalendarDataContainer>>();
	

	TextView monthtv;
	View right;
	View left;
	
	LinearLayout rowcontainer;
	
	Calendar calendar;
	
	Context ctx;
	
	public CalendarView(Context context,AttributeSet attrs)
	{
		super(context,attrs);
	    LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.calendar, this);
		
		monthtv=(TextView) findViewById(R.id.calendarmonthtv);
		right=findViewById(R.id.calendarrightbtn);
		left=findViewById(R.id.calendarleftbtn);
		rowcontainer=(LinearLayout) findViewById(R.id.calendarrowcontainer);
		
		GroupContainers();
		
		right.setOnClickListener(rightclick);
		left.setOnClickListener(leftclick);
		
		ctx=context;
		
		calendar=Calendar.getInstance();
		
		// Runs last because ConstructCells needs both ctx and calendar.
		SetMonth(calendar.get(Calendar.MONTH));
	}
	
	public CalendarView(Context context)
	{
		super(context);
	    LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.calendar, this);
		
		monthtv=(TextView) findViewById(R.id.calendarmonthtv);
		right=findViewById(R.id.calendarrightbtn);
		left=findViewById(R.id.calendarleftbtn);
		rowcontainer=(LinearLayout) findViewById(R.id.calendarrowcontainer);
		
		GroupContainers();
		
		right.setOnClickListener(rightclick);
		left.setOnClickListener(leftclick);
		
		ctx=context;
		
		calendar=Calendar.getInstance();
		
		SetMonth(calendar.get(Calendar.MONTH));
	}
	
	public interface OnEventSelectListener
	{
		public void OnEventSelect(Object data);
	}
	OnEventSelectListener eventselectlistener;
	
	public void SetOnEventSelectListener(OnEventSelectListener listener)
	{
		this.eventselectlistener=listener;
	}

	void GroupContainers()
	{
		for(CalendarDataContainer cont:CalendarView.datacontainers)
		{
			Add(cont);
		}
	}
	
	/**
	 * Groups by Date year and month, e.g. entries on 3 and 20 March of one year share a group
	 * while 3 April opens a new one. Only equality is tested, so the deprecated Date offsets
	 * (years since 1900, months from 0) do not matter.
	 */
	void Add(CalendarDataContainer container)
	{
		if(groupedcontainers.size()>=1)
		{
			for(ArrayList<CalendarDataContainer> g:groupedcontainers)
			{
				int gyear=g.get(0).date.getYear();
				int gmonth=g.get(0).date.getMonth();
				
				int itemyear=container.date.getYear();
				int itemmonth=container.date.getMonth();
				
				if(gyear==itemyear && gmonth==itemmonth)
				{
					g.add(container);
					return;
				}
			}
			ArrayList<CalendarDataContainer> newgroup=new ArrayList<CalendarDataContainer>();
			newgroup.add(container);
			groupedcontainers.add(newgroup);
		}
		else
		{
			ArrayList<CalendarDataContainer> newgroup=new ArrayList<CalendarDataContainer>();
			newgroup.add(container);
			groupedcontainers.add(newgroup);
			return;
		}
		
	}
	
	
	View.OnClickListener leftclick=new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			int month=calendar.get(Calendar.MONTH);
			int year=calendar.get(Calendar.YEAR);
			int day=calendar.get(Calendar.DAY_OF_MONTH);
			
			// Setting day 1 keeps lenient Calendar from rolling over; for example, 31 March
			// stepped back to 31 February would land in March.
			if(month==Calendar.JANUARY)
			{
				year--;
				calendar.set(year, Calendar.DECEMBER, 1);
			}
			else
			{
				month--;
				calendar.set(year, month, 1);
			}
			SetMonth(calendar.get(Calendar.MONTH));
		}
	};
	
	View.OnClickListener rightclick=new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			int month=calendar.get(Calendar.MONTH);
			int year=calendar.get(Calendar.YEAR);
			int day=calendar.get(Calendar.DAY_OF_MONTH);
			
			if(month==Calendar.DECEMBER)
			{
				year++;
				calendar.set(year, Calendar.JANUARY, 1);
			}
			else
			{
				month++;
				calendar.set(year, month, 1);
			}
			SetMonth(calendar.get(Calendar.MONTH));
		}
	};
	
	/**
	 * The label comes from the argument, while the year and the grid come from calendar, so
	 * callers pass calendar's own month, as the arrow handlers do. Clearing comes first because
	 * each slot container keeps the views added to it.
	 */
	public void SetMonth(int month)
	{
		
	switch(month)
		{
		case Calendar.JANUARY:
			monthtv.setText("OCAK");
			break;
		case Calendar.FEBRUARY:
			monthtv.setText("ŞUBAT");
			break;
		case Calendar.MARCH:
			monthtv.setText("MART");
			break;
		case Calendar.APRIL:
			monthtv.setText("NİSAN");
			break;
		case Calendar.MAY:
			monthtv.setText("MAYIS");
			break;
		case Calendar.JUNE:
			monthtv.setText("HAZİRAN");
			break;
		case Calendar.JULY:
			monthtv.setText("TEMMUZ");
			break;
		case Calendar.AUGUST:
			monthtv.setText("AĞUSTOS");
			break;
		case Calendar.SEPTEMBER:
			monthtv.setText("EYLÜL");
			break;
		case Calendar.OCTOBER:
			monthtv.setText("EKİM");
			break;
		case Calendar.NOVEMBER:
			monthtv.setText("KASIM");
			break;
		case Calendar.DECEMBER:
			monthtv.setText("ARALIK");
			break;
		}

	monthtv.append(" "+String.valueOf(calendar.get(Calendar.YEAR)));
	
	ClearCells();
	ConstructCells();
	}
	
	public void ConstructCells()
	{
		int year=calendar.get(Calendar.YEAR);
		int month=calendar.get(Calendar.MONTH);
		int day=calendar.get(Calendar.DAY_OF_WEEK);
		
		//set calendar to the first day of the month
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		
		// Columns run Monday first, so startpoint is the 1-based slot of day 1: a month starting
		// on Thursday gives 4, leaving c1 to c3 for fillers.
		int startpoint=calendar.get(Calendar.DAY_OF_WEEK);
		//map it to the starting point
		switch(startpoint)
		{
		case Calendar.MONDAY:
			startpoint=1;
			break;
		case Calendar.TUESDAY:
			startpoint=2;
			break;
		case Calendar.WEDNESDAY:
			startpoint=3;
			break;
		case Calendar.THURSDAY:
			startpoint=4;
			break;
		case Calendar.FRIDAY:
			startpoint=5;
			break;
		case Calendar.SATURDAY:
			startpoint=6;
			break;
		case Calendar.SUNDAY:
			startpoint=7;
			break;
		}
		//construct the empty cells before the first day
		for(int k=1;k<startpoint;k++)
		{
			try
			{
				CalendarCell emptycell=new CalendarCell(ctx,-1,CalendarCell.DayType.off);
				// Slots are looked up by name at run time, so the layout must define ids c1 to
				// c42.
				int resid=this.getResources().getIdentifier("c"+String.valueOf(k), "id", ctx.getPackageName());
				LinearLayout container=(LinearLayout) findViewById(resid);
				emptycell.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));
				container.addView(emptycell);
			}
			catch(Exception ex)
			{
				
			}
		}
		
		// Number of days in this month, e.g. 29 for February of a leap year, read while calendar
		// is still on day 1 of it.
		int length=calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		for(int j=1;j<length+1;j++)
		{
			try
			{
		        // Each day sets the full date so GetObjectForDay can match it; this leaves
		        // calendar on the month's last day afterwards.
		        calendar.set(year, month, j);
		        ArrayList<CalendarDataContainer> objects=GetObjectForDay(calendar.getTime());
		            CalendarCell cc=new CalendarCell(ctx,j,CalendarCell.DayType.on,objects);
		            // The slot is j+startpoint-1: with startpoint 4, day 1 goes to c4 and day 31
		            // to c34. The largest possible slot is 31+7-1=37, which is inside c1 to c42.
		            int resid=this.getResources().getIdentifier("c"+String.valueOf(j+startpoint-1), "id", ctx.getPackageName());
		            LinearLayout container=(LinearLayout) findViewById(resid);
		            cc.SetSelectListener(ondayselect);
		            cc.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));
		            container.addView(cc);
			}
			catch(Exception ex)
			{
				
			}
		}
	}
	
	/**
	 * Last clicked cell, restored to its normal background when another day is chosen.
	 */
	CalendarCell selectedcell;
	
	CalendarCell.OnDaySelectListener ondayselect=new CalendarCell.OnDaySelectListener()
	{
		@Override
		public void OnDaySelect(int day, Object data,CalendarCell cell)
		{
			try
			{
				// The new cell has already painted its highlight in CalendarCell before this
				// listener runs.
				if(selectedcell!=null)
					selectedcell.RestoreBackground();
				
				selectedcell=cell;
				rowcontainer.removeAllViews();
				// A day without events carries null, so the loop ends in the outer catch with the
				// row list left empty.
				ArrayList<CalendarDataContainer> containers=(ArrayList<CalendarDataContainer>) data;
				for(CalendarDataContainer container:containers)
				{
					try
					{
					CalendarRow cr=new CalendarRow(ctx,container.data);
					rowcontainer.addView(cr);
					cr.setOnClickListener(rowclicklistener);
					}
					catch(Exception ex)
					{
						
					}
				}
			}
			catch(Exception ex)
			{
				
			}
		}
	};
	
	View.OnClickListener rowclicklistener=new View.OnClickListener()
	{
		@Override
		public void onClick(View v) 
		{
			CalendarRow cr=(CalendarRow)v;
			// Hands back the row's object; a listener must have been set through
			// SetOnEventSelectListener.
			eventselectlistener.OnEventSelect(cr.dataobject);
		}
	};
	
	/**
	 * Finds the group for the year and month of d, then keeps the entries whose day of month
	 * equals that of d. Returns null when no group matches or no entry falls on that day, never an
	 * empty list, so such cells get no indicator.
	 */
	public ArrayList<CalendarDataContainer> GetObjectForDay(Date d)
	{
		try
		{
			for(ArrayList<CalendarDataContainer> group:groupedcontainers)
			{
				if(group.get(0).date.getYear()==d.getYear()&& group.get(0).date.getMonth()==d.getMonth())
				{
					ArrayList<CalendarDataContainer> data=new ArrayList<CalendarDataContainer>();
					
					for(CalendarDataContainer g:group)
					{
					if(g.date.getDate()==d.getDate())
						data.add(g);
					}
					
		            if(data.size()<1)
		            	data=null;
					
					return data;
				}
			}
		}
		catch(Exception ex)
		{
			return null;
		}
		
		return null;
	}
	
	/**
	 * The 42 slots cover six weeks of seven days, the most a month can span.
	 */
	public void ClearCells()
	{
		// Empties slots c1 to c42. Failures are swallowed the same way as when building the cells.
		for(int i=1;i<43;i++)
		{
			try
			{
				int resid=this.getResources().getIdentifier("c"+String.valueOf(i), "id", ctx.getPackageName());
				LinearLayout cont=(LinearLayout) findViewById(resid);
				cont.removeAllViews();
			}
			catch(Exception ex)
			{
			
			}
		}
	}
}
