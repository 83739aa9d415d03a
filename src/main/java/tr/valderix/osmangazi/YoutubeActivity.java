/*
 * Shows one video's embed page in a WebView that fills the activity. The id comes from a static
 * field, not from the intent.
 */
package tr.valderix.osmangazi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Plays a YouTube video on its embed page in a full-screen WebView.
 */
public class YoutubeActivity extends Activity {

	/**
	 * Must be set before this activity starts; onCreate loads its embed page.
	 */
	public static String VIDEO_ID;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Splash.SetStyles();
		WebView webview = new WebView(this);
		// The embed player needs JavaScript, and a chrome client for its full-screen and video
		// callbacks.
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebChromeClient(new WebChromeClient());
		setContentView(webview);
		// The id is appended without encoding, so it must be a bare video id.
		webview.loadUrl("https://www.youtube.com/embed/" + VIDEO_ID);
	}
}
