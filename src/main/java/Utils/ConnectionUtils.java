/*
 * Reports whether the device has an active network that is both connected and available, asking
 * the platform connectivity service on each call.
 */
package Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionUtils 
{
	public static Boolean IsConnected(Context context)
	{
		ConnectivityManager conmanager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conmanager.getActiveNetworkInfo();
		if (info == null) return false;
		if (!info.isConnected()) return false;
		if (!info.isAvailable()) return false;
		return true;
	}
}
