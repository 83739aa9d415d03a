// Stand-in for com.google.android.gms.maps.GoogleMap (Google Play services maps): keeps the camera,
// map type and markers; each marker is a button labelled with its title (its icon beside it,
// tagged with the Marker); tapping it calls the marker click listener and, when that returns
// false, centres the camera on the marker.
package com.google.android.gms.maps;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap
{
	public static final int MAP_TYPE_NORMAL = 1;

	public interface OnMarkerClickListener
	{
		boolean onMarkerClick(Marker marker);
	}

	LinearLayout labels;
	CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 2);
	int maptype = MAP_TYPE_NORMAL;
	boolean mylocation;
	OnMarkerClickListener markerclick;

	GoogleMap(LinearLayout labels)
	{
		this.labels = labels;
	}

	public final void setMyLocationEnabled(boolean enabled)
	{
		mylocation = enabled;
	}

	public final boolean isMyLocationEnabled()
	{
		return mylocation;
	}

	public final void setMapType(int type)
	{
		maptype = type;
	}

	public final int getMapType()
	{
		return maptype;
	}

	public final void moveCamera(CameraUpdate update)
	{
		camera = update.position;
	}

	public final CameraPosition getCameraPosition()
	{
		return camera;
	}

	public final void setOnMarkerClickListener(OnMarkerClickListener listener)
	{
		markerclick = listener;
	}

	public final Marker addMarker(MarkerOptions options)
	{
		final Marker marker = new Marker(options);
		Button label = new Button(labels.getContext());
		label.setText(options.getTitle());
		label.setTag(marker);
		if (options.getIcon() != null)
			label.setCompoundDrawablesWithIntrinsicBounds(options.getIcon().resource, 0, 0, 0);
		label.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// When the listener is missing or returns false, this only recentres the camera at
				// the same zoom; the real map also opens the marker's info window.
				if (markerclick == null || !markerclick.onMarkerClick(marker))
					camera = CameraPosition.fromLatLngZoom(marker.getPosition(), camera.zoom);
			}
		});
		labels.addView(label);
		return marker;
	}
}
