/*
 * A page view that inflates a header with a back arrow above a linear container. The constructor
 * sets the header text, AddItem appends views in call order, and the arrow and container are
 * exposed so callers can wire up back navigation or add views directly.
 */
package com.dk.fenrotix.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dk.fenrotix.R;

public class ScrollContainer extends LinearLayout {
	HeaderWithBack hwob;
	LinearLayout container;

	public ScrollContainer(Context context, String heeaderlabel) {
		super(context);
		LayoutInflater llif = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		llif.inflate(R.layout.scrollpage, this);
		hwob = (HeaderWithBack) findViewById(R.id.header);
		hwob.SetHeaderText(heeaderlabel);
		container = (LinearLayout) findViewById(R.id.scrollcontainer);
	}

	public void AddItem(View v) {
		container.addView(v);
	}

	public ImageView GetBackArrow() {
		return hwob.GetArrow();
	}

	public LinearLayout GetContainer() {
		return container;
	}

}
