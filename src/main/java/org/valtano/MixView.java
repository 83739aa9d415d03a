/*
 * Draws marker labels over a plain FrameLayout. onResume registers for orientation events and
 * reads the location; each event stores the heading and redraws through ShowMarkers, and onPause
 * unregisters.
 */
package org.valtano;

import Utils.LocationUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.valtano.lib.marker.Marker;

import tr.valderix.osmangazi.CityGuideMain;
import tr.valderix.osmangazi.data.htmlwrapper;

/**
 * The AR view: the markers of DataView.staticmarkers within DataView.radius km of the device's
 * last known location, each a label with its title and distance, placed left to right by its
 * bearing from the device's heading (the orientation sensor's, 0 without one) and higher the
 * farther it is. A plain background stands where the camera preview would be. The labels are
 * rebuilt on resume and on each heading change, so a new radius shows from then on.
 */
public class MixView extends Activity implements SensorEventListener
{
	/**
	 * The degrees the screen's width spans; labels outside it lie off the screen.
	 */
	static final float FIELD = 60;
	/**
	 * Holds only the labels. ShowMarkers clears it on every redraw so labels never stack.
	 */
	FrameLayout screen;
	SensorManager sensors;
	/**
	 * Read once per resume. While it is null, ShowMarkers leaves the screen empty.
	 */
	Location location;
	float heading = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		screen = new FrameLayout(this);
		screen.setBackgroundColor(Color.BLACK);
		setContentView(screen);
		// The application's services, so a MixView hosted in a tab or a fragment reads the same ones
		sensors = (SensorManager) getApplicationContext().getSystemService(SENSOR_SERVICE);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onResume()
	{
		super.onResume();
		Sensor orientation = sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		// Without the sensor, heading keeps its last value, which is 0 on a fresh activity.
		if (orientation != null)
			sensors.registerListener(this, orientation, SensorManager.SENSOR_DELAY_UI);
		location = new LocationUtils(getApplicationContext()).GetLocation();
		ShowMarkers();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		sensors.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		// values[0] is the azimuth in degrees, from 0 to 360.
		heading = event.values[0];
		ShowMarkers();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}

	void ShowMarkers()
	{
		screen.removeAllViews();
		if (location == null)
			return;
		int width = getResources().getDisplayMetrics().widthPixels;
		int height = getResources().getDisplayMetrics().heightPixels;
		// Kilometres to metres: 0.1 gives 100.
		float range = DataView.radius * 1000;
		for (Marker marker : DataView.staticmarkers)
		{
			Location place = new Location("");
			place.setLatitude(marker.getLatitude());
			place.setLongitude(marker.getLongitude());
			float distance = location.distanceTo(place);
			if (distance > range)
				continue;
			// The bearing seen from the heading, from -180 (left) to 180 (right) degrees
			float angle = (location.bearingTo(place) - heading + 540) % 360 - 180;
			TextView label = new TextView(this);
			// 850.4 m shows as 850mt; 1234 m gives round(12.34) = 12, divided by 10f, so 1.2km.
			label.setText(marker.getTitle() + "\n" + (distance < 1000 ? Math.round(distance) + "mt" : Math.round(distance / 100) / 10f + "km"));
			label.setTextColor(marker.getColour());
			label.setTag(marker);
			label.setOnClickListener(labelclick);
			// The centre plus the angle's share of FIELD: width 1080 and angle 20 give 540 + 360 =
			// 900.
			label.setX(width / 2 + angle * width / FIELD);
			// At distance 0 the label sits at 80% of the height, and at the range edge at the top;
			// 50 of 100 m on a 1920-pixel screen gives 768.
			label.setY(height * 0.8f * (1 - distance / range));
			screen.addView(label, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * Shows the tapped marker's information in the language CityGuideMain.langcode picks (1
	 * Turkish, 2 English, 3 Arabic) with its images.
	 */
	View.OnClickListener labelclick = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Every marker in DataView.staticmarkers must be a POIMarker, or this cast throws.
			POIMarker marker = (POIMarker) v.getTag();
			String html = marker.infotxt;
			// Any other langcode keeps the Turkish text.
			if (CityGuideMain.langcode == 2)
				html = marker.infotxten;
			else if (CityGuideMain.langcode == 3)
				html = marker.infotxtar;
			for (String url : marker.urls)
				html += "<p><img src=\"" + url + "\" width=\"100%\"/></p>";
			WebView page = new WebView(MixView.this);
			page.loadDataWithBaseURL("", "<html><body>" + htmlwrapper.correctlinks(html) + "</body></html>", "text/html", "utf-8", "");
			new AlertDialog.Builder(MixView.this).setTitle(marker.getTitle()).setView(page).show();
		}
	};
}
