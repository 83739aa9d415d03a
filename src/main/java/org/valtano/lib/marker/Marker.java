/*
 * Value holder for places on the map and the AR view. The constructor stores all seven values, and
 * the getters expose the title, position and colour.
 */
package org.valtano.lib.marker;

/**
 * A place the AR view shows: its id, title, position, link and the colour of its label.
 */
public class Marker
{
	protected String id;
	protected String title;
	protected double latitude;
	protected double longitude;
	protected double altitude;
	protected String url;
	/**
	 * An int colour, the form TextView.setTextColor takes in MixView.
	 */
	protected int colour;

	public Marker(String id, String title, double latitude, double longitude, double altitude, String url, int colour)
	{
		this.id = id;
		this.title = title;
		this.latitude = latitude;
		this.longitude = longitude;
		this.altitude = altitude;
		this.url = url;
		this.colour = colour;
	}

	public String getTitle()
	{
		return title;
	}

	public double getLatitude()
	{
		return latitude;
	}

	public double getLongitude()
	{
		return longitude;
	}

	public int getColour()
	{
		return colour;
	}
}
