// Stand-in for com.google.android.maps.Overlay (the Google Maps v1 add-on): something shown on a
// MapView. Nothing is drawn.
package com.google.android.maps;

import android.graphics.Canvas;

public abstract class Overlay
{
	/**
	 * The map this overlay was added to, if any.
	 */
	MapView map;

	public void draw(Canvas canvas, MapView mapView, boolean shadow)
	{
	}
}
