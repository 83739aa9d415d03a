// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (Google Play services maps): the
// drawable resource a marker's label shows.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor
{
	public final int resource;

	BitmapDescriptor(int resource)
	{
		this.resource = resource;
	}
}
