/*
 * Reads and writes string values in the activity's own private preferences, so each activity class
 * has a separate store.
 */
package Utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class Utility 
{
	public static String GetSharedPrefValue(Activity activity, String key)
	{
		SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
		// A missing key reads as an empty string.
		return prefs.getString(key, "");
	}
	public static void SetSharedPrefValue(Activity activity, String key, String value)
	{
		SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
		prefs.edit().putString(key, value).commit();
	}
}
