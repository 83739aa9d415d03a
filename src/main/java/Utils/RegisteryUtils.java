/*
 * Sends device details to a host as query parameters of an HTTP POST, each call on a new
 * background thread. ReportLocation sends the last known coordinates with the app name, version
 * code, device id and model. RegisterDevice sends a push token and device data, and skips the
 * request once a stored "registered" flag no longer reads "false". Both prefix the host, encode
 * text values with Encode and drop spaces before posting; errors are printed, not thrown.
 */
package Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class RegisteryUtils 
{
	public static void ReportLocation(final Context context, final String _appname, final String _host, final String clientid)
	{
		// The request runs off the calling thread, so ReportLocation returns at once and the
		// caller gets no result.
		Thread thread = new Thread()
		{
			@Override
			public void run()
			{   
				
				String latitude = "";
				String longitude = "";
				
				try
				{
					LocationUtils lUtils = new LocationUtils(context);
					Location location = lUtils.GetLocation();
					// If neither provider has a fix, location is null, this call throws, and both
					// coordinates stay empty strings.
					latitude = String.valueOf(location.getLatitude());
					longitude = String.valueOf(location.getLongitude());
				}
				catch(Exception e){}
			    
				PackageInfo pInfo = null;
				try {
					pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				String appname = _appname;
				String appversion = "";
				// The version is the integer version code, for example "12", left empty if the
				// package lookup fails.
				if (pInfo != null) appversion = String.valueOf(pInfo.versionCode);
				String deviceuid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
				String devicename = Build.MODEL;
				String host = _host;
				
			    // host is prefixed as given; appversion, latitude and longitude are numbers or
			    // empty and so are not encoded.
			    String urlString = host + "/location.php?task=locationregister" +
			    		"&clientid="+Encode(clientid) +
			    		"&appname="+Encode(appname)+
			    		"&appversion="+appversion+
			    		"&deviceuid="+Encode(deviceuid)+
			    		"&devicename="+Encode(devicename)+
			    		"&latitude="+latitude+
			    		"&longitude="+longitude;
			    
			    // The values are encoded above, so a model "A B" is sent as "A+B"; this only removes
			    // spaces from the host.
			    urlString = urlString.replace(" ", "");
			    HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(urlString);
				try 
				{
					 httpclient.execute(httppost);
				}
				catch (Exception ex)
			    {
			    	ex.printStackTrace();
			    }
				// Shutting the connection manager down frees the client's connections whether or
				// not execute threw.
				httpclient.getConnectionManager().shutdown();
			  
			}
		};

		thread.start();
	}
	
	public static void RegisterDevice(final Context context, final String _host, final String packagename, final String _appname, final String clientID, final String regid)
	{
		Thread thread = new Thread()
		{
			@Override
			public void run()
			{   
				// The flag lives in a private preference file named after packagename, so each
				// package name keeps its own registration state.
				final SharedPreferences preferences = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
				 
				String register = preferences.getString("registered", "false");
				
				// Any stored value other than "false", including "true", skips registration; a
				// missing key counts as "false".
				if (register.contentEquals("false"))
				{
					PackageInfo pInfo = null;
					try {
						pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
					String appname = _appname;
					String appversion = "";
					if (pInfo != null) appversion = String.valueOf(pInfo.versionCode);
					String deviceuid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
					String devicetoken = regid;
					String devicemodel = Build.MODEL;
					// devicename and devicemodel both come from Build.MODEL; deviceversion is the
					// OS release string such as "4.4".
					String devicename = Build.MODEL;
					String deviceversion = Build.VERSION.RELEASE;
					String host = _host;
					
				    // The three push flags are always sent as disabled.
				    String urlString = "/apns.php?task=register"+
				    		"&clientid="+Encode(clientID)+
				    		"&appname="+Encode(appname)+
				    		"&appversion="+appversion+
				    		"&deviceuid="+Encode(deviceuid)+
				    		"&devicetoken="+Encode(devicetoken)+
				    		"&devicename="+Encode(devicename)+
				    		"&devicemodel="+Encode(devicemodel)+
				    		"&deviceversion="+Encode(deviceversion)+
				    		"&pushbadge=disabled"+
				    		"&pushalert=disabled"+
				    		"&pushsound=disabled";
				    
				    urlString = host+urlString;
				    urlString = urlString.replace(" ", "");
				    // Logs the full URL, including the device token, under the tag "url".
				    Log.i("url",urlString);
				    
				    preferences.edit().putString("registered", "true");
				    
				    HttpClient httpclient = new DefaultHttpClient();
					HttpPost httppost = new HttpPost(urlString);
					try 
					{
						 HttpResponse response = httpclient.execute(httppost);
						 // The flag is committed only after the host answers with a 2xx status,
						 // so a failed request is retried on the next call. A synchronous commit
						 // is fine here because this runs on a background thread.
						 if (response.getStatusLine().getStatusCode() / 100 == 2)
							 preferences.edit().putString("registered", "true").commit();
					}
					catch (Exception ex)
				    {
				    	ex.printStackTrace();
				    }
				}
			  
			}
		};

		thread.start();
	}
	
	/**
	 * URL-encodes a query value as UTF-8; a null value is sent as "null", as before.
	 */
	private static String Encode(String value)
	{
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform supports UTF-8, so this only turns the checked exception into an
			// unchecked one.
			throw new RuntimeException(e);
		}
	}
}
