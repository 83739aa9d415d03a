// Stand-in for com.google.android.gms.maps.model.Marker (Google Play services maps): a marker added
// to the map, keeping its options (getIcon is the stand-in's own, so checks can read the icon).
package com.google.android.gms.maps.model;

public final class Marker
{
	final MarkerOptions options;

	public Marker(MarkerOptions options)
	{
		this.options = options;
	}

	public LatLng getPosition()
	{
		return options.position;
	}

	public String getTitle()
	{
		return options.title;
	}

	public String getSnippet()
	{
		return options.snippet;
	}

	public BitmapDescriptor getIcon()
	{
		return options.icon;
	}
}
