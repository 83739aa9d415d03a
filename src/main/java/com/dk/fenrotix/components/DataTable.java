/*
 * Builds a table view from rows of name/value pairs: it inflates its layout, puts one header made
 * from the column names into the header area, then adds one line per row into the body. The same
 * mappings list drives the header and every line, so the columns line up.
 */
package com.dk.fenrotix.components;

import Parsers.NameValue;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dk.fenrotix.R;

import java.util.ArrayList;

public class DataTable extends LinearLayout {

    LinearLayout container;
    LinearLayout headercontainer;

    public DataTable(Context context,
                     ArrayList<ArrayList<NameValue>> items,
                     ArrayList<String> mappings) {
        super(context);

        LayoutInflater inflater =
                (LayoutInflater)
                        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.datatable, this);

        container = (LinearLayout) findViewById(R.id.datatablecontainer);
        headercontainer = (LinearLayout) findViewById(R.id.table_header_container);

        DataTableHeader header = new DataTableHeader(context, mappings);
        headercontainer.addView(header);

        for (int i = 0; i < items.size(); i++) {
            // Any row whose line fails to build is dropped silently, and the remaining rows still
            // appear.
            try {
                DataTableLine line = new DataTableLine(context, items.get(i), mappings);
                container.addView(line);
            } catch (Exception e) {
            }
        }
    }
}
