/*
 * Entry screen. Its static SetStyles is the one place that ties the app's drawables to the static
 * fields of the library views, and other screens call it too.
 */
package tr.valderix.osmangazi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.dk.fenrotix.components.ContactListItem;
import com.dk.fenrotix.components.HeaderWithBack;
import com.dk.fenrotix.components.HeaderWithOK;
import com.dk.fenrotix.components.IconListItemA;
import com.dk.fenrotix.components.LazyListItemA;

/**
 * Launcher: shows the splash screen for a second, then opens MainScreen and finishes.
 */
public class Splash extends Activity {

	/**
	 * Delay in milliseconds before MainScreen opens. AppRun idles the main looper for exactly one
	 * second, so raising this breaks launch.
	 */
	static final int SPLASH_MILLIS = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetStyles();
		setContentView(R.layout.splash);
		// The Handler is created on the main thread, so the runnable runs there after the delay.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				startActivity(new Intent(Splash.this, MainScreen.class));
				// Finishing takes the splash off the back stack, so Back from MainScreen does not
				// return here.
				finish();
			}
		}, SPLASH_MILLIS);
	}

	/**
	 * Sets the app's drawables on the library views. Those read them only when they are built, so
	 * every screen calls this before setContentView. Rows get a background because
	 * UIUtils.ClickEffect tints it on every tap.
	 */
	public static void SetStyles() {
		// These are static fields: the values hold for every view built afterwards, in any screen,
		// until they are changed.
		HeaderWithBack.backgroundresource = R.drawable.style_headerbg;
		HeaderWithBack.arrowresource = R.drawable.style_backarrow;
		HeaderWithOK.backgroundresource = R.drawable.style_headerbg;
		HeaderWithOK.okresource = R.drawable.style_ok;
		IconListItemA.backgroundresourceid = R.drawable.style_listbg;
		IconListItemA.arrowresouceid = R.drawable.style_listarrow;
		LazyListItemA.backgroundresourceid = R.drawable.style_listbg;
		LazyListItemA.arrowresouceid = R.drawable.style_listarrow;
		ContactListItem.backgroundresourceid = R.drawable.style_listbg;
		ContactListItem.callbtnresourceid = R.drawable.style_callbtn;
		ContactListItem.locationbuttonresourceid = R.drawable.style_locationbtn;
	}
}
