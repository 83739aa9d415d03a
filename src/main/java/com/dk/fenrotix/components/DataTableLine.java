/*
 * One body row of a table with up to five text cells, laid out like the header. For each column
 * name in the mappings list, the pair with that name is looked up in the row's items, and its
 * value goes into the cell at that column's position. Cells past the list's length are hidden.
 */
package com.dk.fenrotix.components;

import Parsers.NameValue;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk.fenrotix.R;

import java.util.ArrayList;

public class DataTableLine extends LinearLayout
{

    TextView tv1, tv2, tv3, tv4, tv5;

    public DataTableLine(Context context, ArrayList<NameValue> items, ArrayList<String> mappings)
    {
        super(context);

        LayoutInflater inflater =
                (LayoutInflater)
                        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.datatableline, this);

        tv1 = (TextView)findViewById(R.id.linet1);
        tv2 = (TextView)findViewById(R.id.linet2);
        tv3 = (TextView)findViewById(R.id.linet3);
        tv4 = (TextView)findViewById(R.id.linet4);
        tv5 = (TextView)findViewById(R.id.linet5);

        if (mappings.size()<5)
            tv5.setVisibility(GONE);
        if (mappings.size()<4)
            tv4.setVisibility(GONE);
        if (mappings.size()<3)
            tv3.setVisibility(GONE);
        if (mappings.size()<2)
            tv2.setVisibility(GONE);


        int i=0;
        for (String s: mappings)
        {
            // A missing tag leaves that cell with its layout text, but the counter still moves on,
            // so later values stay under their own column.
            NameValue nv = GetPairByTag(items, s);
            if (nv!=null)
            {
                switch (i)
                {
                    case 0:
                        // Each pair of adjacent spaces is removed, scanning left to right; for
                        // example, a value with three spaces between two words keeps just one.
                        tv1.setText(nv.value.replace("  ", ""));
                        break;
                    case 1:
                        tv2.setText(nv.value.replace("  ", ""));
                        break;
                    case 2:
                        tv3.setText(nv.value.replace("  ", ""));
                        break;
                    case 3:
                        tv4.setText(nv.value.replace("  ", ""));
                        break;
                    case 4:
                        tv5.setText(nv.value.replace("  ", ""));
                        break;
                }
            }
            i++;
        }
    }

    /**
     * Linear search that returns the first pair whose name equals the tag exactly, or null when
     * none match or the list is empty.
     */
    public NameValue GetPairByTag(ArrayList<NameValue> items, String tag)
    {
        NameValue n=null;

        for (NameValue nv: items)
            if (nv.name.contentEquals(tag)) {
                n = nv;
            break;
        }
        return n;
    }
}
