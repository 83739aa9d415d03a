/*
 * Returns the last known position, preferring the GPS provider and falling back to the network
 * provider; it reads cached fixes only and requests no new update.
 */
package Utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class LocationUtils 
{
	LocationManager manager = null;
	Location location = null;
	Context context;
	
	public LocationUtils(Context c)
	{
		this.context = c;
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		
	}
	
	public Location GetLocation()
	{
		location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location != null) return location;
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		// Null when neither provider has a cached fix.
		return location;
	}
}
