/*
 * Full-screen WebView page driven by static fields that callers set before starting it: url,
 * title, showheader, forconstruction and cs. It loads url with JavaScript and zoom enabled, keeps
 * every followed link inside the same view, and hides the progress area when a page finishes.
 * showheader and forconstruction are one-shot flags that reset to their defaults once read. The
 * three construction click handlers set url and title, then open another WebPage on top of this
 * one.
 */
package tr.valderix.osmangazi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dk.fenrotix.components.HeaderWithOK;

import tr.valderix.osmangazi.data.ConstructionStatus;

@SuppressLint("SetJavaScriptEnabled")
public class WebPage extends Activity {
	/**
	 * Read once in onCreate, so changing these later does not affect a page that is already open.
	 */
	public static String url="";
	public static String title="";
	/**
	 * Must be non-null before notclick or lejantclick runs, because both build their URL from its
	 * plan_adi.
	 */
	public static ConstructionStatus cs=null;
	public static Boolean forconstruction=false;
	public static Boolean showheader=true;
	ProgressBar pb;
	LinearLayout progresscontainer;
	WebPage wp;
	HeaderWithOK hwok=null;
	WebView wiew=null;
	 @Override
	
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    Splash.SetStyles();
	    setContentView(R.layout.webpage);
		wp=this;
		wiew= (WebView) findViewById(R.id.global_webview);
		wiew.getSettings().setBuiltInZoomControls(true);
		wiew.getSettings().setSupportZoom(true);
		wiew.getSettings().setLoadWithOverviewMode(true);
		wiew.getSettings().setUseWideViewPort(true);
		wiew.setBackgroundColor(Color.BLACK);
		hwok=(HeaderWithOK)findViewById(R.id.wepageheader);
		// A space is appended after the title.
		hwok.SetHeaderText(title+" ");
		hwok.GetOK().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				WebPage.this.finish();
			}
		});
		// Resetting to true means the next WebPage shows its header unless the caller clears the
		// flag again.
		if(!showheader)
		{
			showheader=true;
			hwok.setVisibility(View.GONE);
		}
		// Also reset after use, so a page opened from one of the construction buttons does not
		// show those buttons again.
		if(forconstruction)
		{
			forconstruction=false;
			LinearLayout btns=(LinearLayout)findViewById(R.id.constructionbuttons);
			btns.setVisibility(View.VISIBLE);
		}
		progresscontainer=(LinearLayout)findViewById(R.id.progresscontainer);
		pb=(ProgressBar)findViewById(R.id.webviewpb);
		// Installed before loadUrl so the first page's finish event reaches onPageFinished.
		wiew.setWebViewClient(new InsideWebViewClient());

		wiew.getSettings().setJavaScriptEnabled(true);
		wiew.loadUrl(url);
	}
	/**
	 * Keeps navigation in this WebView by loading each requested URL itself and returning true to
	 * mark the request as handled.
	 */
	private class InsideWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
        
		@Override
        public void onPageFinished(WebView view, String checkUrl) {
			// Nothing here makes the progress area visible again, so after the first finished page
			// it stays hidden for later navigations on this screen.
			progresscontainer.setVisibility(View.GONE);
			super.onPageFinished(view, checkUrl);
		

		}
    }	 

 /**
  * The new instance reads url and title in its onCreate; forconstruction has already been reset,
  * so that page has no construction buttons.
  */
 public void planclick(View v)
 {
	 url="http://www.municipality.example//harita/plan_aski_list.htm";
	 title="İmar Plan Listesi";
	 wp.startActivity(new Intent(wp,WebPage.class));
 }
 
 public void notclick(View v)
 {
	 title="Plan Notları";
	 // Wraps the .doc path in the Google Docs viewer; for example, plan_adi "A1\n" gives a path
	 // ending in "onayli_plan_notlari/A1.doc".
	 url="https://docs.google.com/viewer?url="+"www.municipality.example/harita/onayli_plan_notlari/"+cs.plan_adi.replace("\n","")+".doc";
	 wp.startActivity(new Intent(wp,WebPage.class));
 }

 public void lejantclick(View v)
 {
	 title="Plan Lejantı";
	 // Same naming rule as notclick, but it loads a .gif legend image directly.
	 url="http://www.municipality.example/harita/plan_lejantlari/"+cs.plan_adi.replace("\n","")+".gif";
	 wp.startActivity(new Intent(wp,WebPage.class));
 }
}
