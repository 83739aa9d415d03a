// Stand-in for com.google.android.maps.MapController (the Google Maps v1 add-on): sets the centre
// and zoom its MapView keeps.
package com.google.android.maps;

public final class MapController
{
	MapView map;

	MapController(MapView map)
	{
		this.map = map;
	}

	public void animateTo(GeoPoint point)
	{
		map.center = point;
	}

	public int setZoom(int zoomLevel)
	{
		// Stored unclamped; the real controller clamps the level to its supported range and
		// returns the clamped value.
		map.zoom = zoomLevel;
		return zoomLevel;
	}
}
