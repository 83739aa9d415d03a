/*
 * Header row of a table with up to five text cells. Each column name in the mappings list fills
 * the cell at the same position, and cells past the list's length are hidden.
 */
package com.dk.fenrotix.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk.fenrotix.R;

import java.util.ArrayList;

public class DataTableHeader extends LinearLayout {

    TextView tv1, tv2, tv3, tv4, tv5;

    public DataTableHeader(Context context, ArrayList<String> mappings) {
        super(context);

        LayoutInflater inflater =
                (LayoutInflater)
                        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.datatableheader, this);

        tv1 = (TextView) findViewById(R.id.linet1);
        tv2 = (TextView) findViewById(R.id.linet2);
        tv3 = (TextView) findViewById(R.id.linet3);
        tv4 = (TextView) findViewById(R.id.linet4);
        tv5 = (TextView) findViewById(R.id.linet5);

        // Checks run from the last cell down; for example, three mappings hide cells 4 and 5 while
        // cells 1 to 3 stay visible. Cell 1 is never hidden, even for an empty list.
        if (mappings.size()<5)
            tv5.setVisibility(GONE);
        if (mappings.size()<4)
            tv4.setVisibility(GONE);
        if (mappings.size()<3)
            tv3.setVisibility(GONE);
        if (mappings.size()<2)
            tv2.setVisibility(GONE);

        // Position counter that picks the cell; it advances for every name, so names from the
        // sixth on match no case and are dropped.
        int i=0;
        for (String s: mappings)
        {
            switch (i)
            {
                case 0:
                    tv1.setText(s);
                    break;
                case 1:
                    tv2.setText(s);
                    break;
                case 2:
                    tv3.setText(s);
                    break;
                case 3:
                    tv4.setText(s);
                    break;
                case 4:
                    tv5.setText(s);
                    break;
            }
            i++;
        }
    }
}
