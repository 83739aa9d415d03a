/*
 * Shows one HowToDo item. The header shows its turu, and its dosya_yol is loaded in an in-app
 * WebView with JavaScript and zoom enabled. The caller must set the static data before launch;
 * otherwise the screen closes at once.
 */
package tr.valderix.osmangazi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dk.fenrotix.components.HeaderWithOK;

import tr.valderix.osmangazi.data.HowToDo;

public class HowToDoDetails extends Activity {

	public static HowToDo data;
	WebView wiev;
	HeaderWithOK hwok = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		if (data == null) { finish(); return; }
		Splash.SetStyles();
		setContentView(R.layout.howtododetails);

		hwok = (HeaderWithOK) this.findViewById(R.id.header);
		hwok.GetOK().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		hwok.SetHeaderText(data.turu+" ");
		
		wiev = (WebView) this.findViewById(R.id.htd_webview);
		wiev.setWebViewClient(new InsideWebViewClient());
		wiev.getSettings().setJavaScriptEnabled(true);
		wiev.getSettings().setBuiltInZoomControls(true); 
		wiev.getSettings().setSupportZoom(true);
		// Together with the wide viewport, this opens the page zoomed out to fit its width.
		wiev.getSettings().setLoadWithOverviewMode(true);
		wiev.getSettings().setUseWideViewPort(true);
		wiev.loadUrl(data.dosya_yol);
	}

    /**
     * Loads every followed link in this same WebView and returns true, so navigation stays inside
     * the screen.
     */
    private class InsideWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
