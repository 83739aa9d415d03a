/*
 * Static state shared across screens: the marker list and the distance limit that MixView reads on
 * every redraw.
 */
package org.valtano;

import java.util.ArrayList;

import org.valtano.lib.marker.Marker;

/**
 * The markers the AR view and the map show, and how far from the device they may be.
 */
public class DataView
{
	public static ArrayList<Marker> staticmarkers = new ArrayList<Marker>();
	/**
	 * In km; 0.1 matches CityGuideMain.lastprogress's default of 100 m.
	 */
	public static float radius = 0.1f;
}
