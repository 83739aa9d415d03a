/*
 * Marker subtype that carries HTML text for each language and image addresses for MixView's tap
 * dialog.
 */
package org.valtano;

import java.util.ArrayList;

import org.valtano.lib.marker.Marker;

/**
 * A historic place: its information in Turkish, Arabic and English, its image paths and its kind.
 */
public class POIMarker extends Marker
{
	/**
	 * These three default to "", so a missing language text shows as an empty page rather than the
	 * word null.
	 */
	public String infotxt = "";
	public String infotxtar = "";
	public String infotxten = "";
	public int imagecount;
	/**
	 * Image addresses that MixView appends, in this order, as full-width pictures under the text.
	 */
	public ArrayList<String> urls = new ArrayList<String>();
	/**
	 * The kind of place (cami, han, ...), set by the caller; the int type of the constructor (the
	 * data source's number) is not kept.
	 */
	public String type = "";

	public POIMarker(String id, String title, double latitude, double longitude, double altitude, String url, int type, int colour)
	{
		super(id, title, latitude, longitude, altitude, url, colour);
	}
}
