// Stand-in for com.google.android.maps.MapActivity (the Google Maps v1 add-on): the activity a
// MapView lives in.
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity
{
	protected abstract boolean isRouteDisplayed();
}
