// Stand-in for com.google.android.maps.Projection (the Google Maps v1 add-on): map positions to
// screen pixels.
package com.google.android.maps;

import android.graphics.Point;

/**
 * Only toPixels is declared; the add-on's Projection also has fromPixels and
 * metersToEquatorPixels.
 */
public interface Projection
{
	Point toPixels(GeoPoint in, Point out);
}
