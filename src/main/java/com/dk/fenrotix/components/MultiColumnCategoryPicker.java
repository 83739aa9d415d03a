/*
 * A LinearLayout that keeps a column count passed in at construction; every constructor overwrites
 * the initial 3. ClassPyramid groups four Class references.
 */
package com.dk.fenrotix.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MultiColumnCategoryPicker extends LinearLayout {
	private int ColumnCount = 3;
	public class ClassPyramid
	{
		public Class root;
		public Class secondary;
		public Class third;
		public Class fourth;
	}
	public MultiColumnCategoryPicker(Context context, int columncount) {
		super(context);
		ColumnCount = columncount;
	}

	public MultiColumnCategoryPicker(Context context, AttributeSet attr, int columncount) {
		super(context, attr);
		ColumnCount = columncount;
	}
	
	

}
