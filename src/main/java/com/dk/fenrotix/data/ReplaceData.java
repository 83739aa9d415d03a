/*
 * Holds two public strings, before and after, set together by its constructor.
 */
package com.dk.fenrotix.data;

public class ReplaceData {
	
	public String before = "";
	public String after = "";
	
	public ReplaceData(String beforestr, String afterstr)
	{
		before = beforestr;
		after = afterstr;
	}

}
