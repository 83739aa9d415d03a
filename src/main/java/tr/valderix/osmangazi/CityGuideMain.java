/*
 * Runs a tab activity whose screens are MixView, MapsTest and WebPage, all three registered as
 * tabs tagged "1", "2" and "3" in onCreate. Later, go1, go2 and go3 each empty the tab host and
 * refill it with the one chosen screen. Each also gives its rl1, rl2 or rl3 area the selected
 * background and sets the header text. The settings button opens an ARPopup dialog whose OK button
 * runs the shared runnable, which writes lastprogress / 1000 into DataView.radius. That runnable
 * is also posted 200 ms after each MixView tab is created.
 */
package tr.valderix.osmangazi;

import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.dk.fenrotix.components.HeaderWithBack;

import org.valtano.DataView;
import org.valtano.MixView;

@SuppressWarnings("deprecation")
public class CityGuideMain extends TabActivity {
	
	TabHost tabHost;
	public static int langcode = 1;
	/**
	 * Incremented by every go call and appended to the new tab's tag: the first go1 call yields
	 * tag "11", a second go1 call "12".
	 */
	public int tagcounter = 0;
	/**
	 * The anonymous listeners use this reference as the Context for the dialog, the popup and the
	 * intents.
	 */
	public CityGuideMain ccm;
	View arbtn;
	
	HeaderWithBack hwob;
	
	/**
	 * Scaled by 1/1000 when applied, so the default 100 gives DataView.radius 0.1.
	 */
	public static int lastprogress = 100;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_screen);
		Splash.SetStyles();
		ccm = this;
		
		hwob = (HeaderWithBack)findViewById(R.id.header);
		hwob.GetArrow().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// WebPage's static fields are set before the web tab is added; go3 only clears showheader,
		// so title and url keep their last assigned values.
		WebPage.title = "Kent Haritası";
		WebPage.url = "http://203.0.113.18:8013/kentrehberi/";
		tabHost = getTabHost(); // The activity TabHost
		tabHost.setOnTabChangedListener(tabChangeListener);
		
		Intent intent = new Intent().setClass(this, MixView.class);

		TabHost.TabSpec spec = tabHost.newTabSpec("1").setIndicator("Keşf-i Şehir", getResources().getDrawable(R.drawable.sehirkesiftab));
		spec.setContent(intent);
		tabHost.addTab(spec);

		intent = new Intent().setClass(this, MapsTest.class);
		spec = tabHost.newTabSpec("2").setIndicator("Kent Rehberi", getResources().getDrawable(R.drawable.kentrehbertab));
		spec.setContent(intent);
		tabHost.addTab(spec);

		intent = new Intent().setClass(this, WebPage.class);
		spec = tabHost.newTabSpec("3").setIndicator("Kent Haritası", getResources().getDrawable(R.drawable.kentharitatab));
		spec.setContent(intent);
		tabHost.addTab(spec);
		
		tabHost.setCurrentTab(0);
		tabHost.getCurrentView().setVisibility(View.VISIBLE);
		
		// The settings button belongs to the MixView screen; go1 shows it, go2 and go3 hide it.
		arbtn = findViewById(R.id.arsettingsbtn);
		arbtn.setOnClickListener(clickListener);
		
		Handler handler = new Handler();
		// The Handler is created on the main thread, so the radius is applied on that thread 200
		// ms after the tabs exist.
		handler.postDelayed(runnable, 200);
		
	}

	/**
	 * The division is done in float: lastprogress 250 gives radius 0.25, while integer division
	 * would give 0.
	 */
	Runnable runnable = new Runnable() {
		public void run() {
			DataView.radius = (float)lastprogress / (float)1000;
		}
	};
	
	View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Returns true for every key, so no key reaches default handling; only the back key
			// has an effect, dismissing the dialog.
			final Dialog d = new Dialog(ccm) {

				@Override
				public boolean onKeyDown(int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						dismiss();
					}
					return true;
				}
			};
			// requestWindowFeature has to come before setContentView, so the title bar is removed
			// first.
			d.requestWindowFeature(Window.FEATURE_NO_TITLE);
			d.getWindow().setGravity(Gravity.CENTER);
			ARPopup popup = new ARPopup(ccm);
			d.setContentView(popup);
			d.show();
			
			// Wired after show(); the OK button applies the radius and closes the dialog.
			popup.okbtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					runnable.run();
					d.dismiss();
				}
			});
		}
	};
	
	@SuppressWarnings("unused")
	public void go1(View v){
		// Shows MixView. The current tab is reset to index 0 and all tabs are removed, so
		// afterwards the host holds only the new tab.
		tagcounter++;
		RelativeLayout rl1 = (RelativeLayout)findViewById(R.id.rl1);
		rl1.setBackgroundResource(R.drawable.tabselectedbg);
		RelativeLayout rl2 = (RelativeLayout)findViewById(R.id.rl2);
		rl2.setBackgroundResource(0);
		RelativeLayout rl3 = (RelativeLayout)findViewById(R.id.rl3);
		rl3.setBackgroundResource(0);
		
		hwob.SetHeaderText("Keşf-i Şehir");
		arbtn.setVisibility(View.VISIBLE);
		tabHost.setCurrentTab(0);
		tabHost.clearAllTabs();
		Intent intent = new Intent().setClass(ccm, MixView.class);

		TabHost.TabSpec spec = tabHost.newTabSpec("1" + this.tagcounter).setIndicator("Keşf-i Şehir", getResources().getDrawable(R.drawable.sehirkesiftab));
		spec.setContent(intent);
		tabHost.addTab(spec);
		
		Handler handler = new Handler();
		// Reapplies the radius 200 ms after the new MixView tab is created, as onCreate does.
		handler.postDelayed(runnable, 200);

	}

	@SuppressWarnings("unused")
	public void go2(View v){
		// Same steps as go1 for MapsTest with rl2 highlighted; no radius is posted here.
		tagcounter++;
		RelativeLayout rl1 = (RelativeLayout)findViewById(R.id.rl1);
		rl1.setBackgroundResource(0);
		RelativeLayout rl2 = (RelativeLayout)findViewById(R.id.rl2);
		rl2.setBackgroundResource(R.drawable.tabselectedbg);
		RelativeLayout rl3 = (RelativeLayout)findViewById(R.id.rl3);
		rl3.setBackgroundResource(0);
		hwob.SetHeaderText("Kent Rehberi");
		arbtn.setVisibility(View.GONE);
		tabHost.setCurrentTab(0);
		tabHost.clearAllTabs();
		Intent intent = new Intent().setClass(ccm, MapsTest.class);
		TabHost.TabSpec spec = tabHost.newTabSpec("2"+this.tagcounter).setIndicator("Kent Rehberi", getResources().getDrawable(R.drawable.kentrehbertab));
		spec.setContent(intent);
		tabHost.addTab(spec);
		
	}

	@SuppressWarnings("unused")
	public void go3(View v){
		// Same steps for WebPage with rl3 highlighted; showheader is cleared before the tab and
		// its intent are created.
		tagcounter++;
		RelativeLayout rl1 = (RelativeLayout)findViewById(R.id.rl1);
		rl1.setBackgroundResource(0);
		RelativeLayout rl2 = (RelativeLayout)findViewById(R.id.rl2);
		rl2.setBackgroundResource(0);
		RelativeLayout rl3 = (RelativeLayout)findViewById(R.id.rl3);
		rl3.setBackgroundResource(R.drawable.tabselectedbg);
		
		hwob.SetHeaderText("Kent Haritası ");
		arbtn.setVisibility(View.GONE);
		tabHost.setCurrentTab(0);
		tabHost.clearAllTabs();
		WebPage.showheader = false;
		Intent intent = new Intent().setClass(ccm, WebPage.class);
		TabHost.TabSpec spec = tabHost.newTabSpec("3" + this.tagcounter).setIndicator("Kent Haritası", getResources().getDrawable(R.drawable.kentharitatab));
		spec.setContent(intent);
		tabHost.addTab(spec);

	}
	
	class TabHost2 extends TabHost {

		public TabHost2(Context context) {
			super(context);
		}

		public TabHost2(Context context, AttributeSet attr) {
			super(context, attr);
		}
	}
	
	TabHost.OnTabChangeListener tabChangeListener = new TabHost.OnTabChangeListener() {
		
		@Override
		public void onTabChanged(String tabId) {
			// Only the exact tags from onCreate match here; tags built by the go methods carry the
			// counter (e.g. "11"), match none, and keep the header text the go method set.
			if(tabId.contentEquals("1")){
				hwob.SetHeaderText("Keşf-i Şehir ");
			}
			else if(tabId.contentEquals("2")){
				hwob.SetHeaderText("Kent Rehberi ");
			}
			else if(tabId.contentEquals("3")){
				hwob.SetHeaderText("Kent Haritası ");
			}
			
		}
	};
	
}
