/*
 * Shows and dismisses one progress dialog kept in a shared static field, and posts alerts to an
 * activity's UI thread.
 */
package Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;

public class DialogUtils 
{
	static ProgressDialog dialog;
	
	public static void ShowProgressDialog(Activity a, String title, String message)
	{
		// Overwrites any earlier dialog reference, so ReleaseProgressDialog then dismisses only
		// the newest one.
		dialog = ProgressDialog.show(a, title, message);
	}
	public static void ReleaseProgressDialog()
	{
		if (dialog != null)
		{
			dialog.dismiss();
			dialog = null;
		}
	}
	
	public static void ShowAlert(final Activity a, final String title, final String message)
	{
		a.runOnUiThread(new Runnable() 
		{
			@Override
			public void run()
			{
				AlertDialog.Builder alert = new AlertDialog.Builder(a);
				alert.setTitle(title);
				alert.setMessage(message);
				alert.show();
			}
		});
	}
}
