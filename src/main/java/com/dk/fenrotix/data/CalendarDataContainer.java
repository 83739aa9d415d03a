package com.dk.fenrotix.data;

import java.util.Date;

public class CalendarDataContainer
{
	//SIMPLE WAY TO PASS DATA TO CALENDAR (as object)
	public CalendarDataContainer()
	{
		
	}
	
	/**
	 * The string is stored as given, not derived from _date.
	 */
	public CalendarDataContainer(Object _data, String string, Date _date)
	{
		data = _data;
		date = _date;
		datestring = string;
	}
	
	public Object data;
	public Date date;
	public String datestring;
}
