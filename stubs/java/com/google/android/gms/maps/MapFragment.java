// Stand-in for com.google.android.gms.maps.MapFragment (Google Play services maps): no tiles; its
// view is a list of the map's marker labels.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class MapFragment extends Fragment
{
	GoogleMap map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		LinearLayout labels = new LinearLayout(getActivity());
		labels.setOrientation(LinearLayout.VERTICAL);
		map = new GoogleMap(labels);
		return labels;
	}

	/**
	 * Null until the fragment's view is made.
	 */
	public final GoogleMap getMap()
	{
		return map;
	}
}
