/*
 * Shows a satellite map centred on the device's current location, at zoom 17, with one item
 * overlay that uses a pin drawable. When an overlay item is tapped, its snippet is passed as HTML
 * to ShowWebPopUp, which renders it in a WebView inside a borderless dialog anchored to the bottom
 * of the screen. constructhtml produces a fixed styled page of the kind that popup can show.
 * MapOverlay is an older single-point overlay that picks an icon bitmap from a category string on
 * every draw.
 */
package tr.valderix.osmangazi;

import Utils.LocationUtils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

import org.valtano.POIMarker;

public class CityGuide extends MapActivity {
	LinearLayout zoomcontainer;
	MapView mview;
	/**
	 * Alias of this, used as the Context for the popup dialog, its WebView and the item overlay.
	 */
	CityGuide cg;

	/**
	 * Returns a fixed XHTML page with a device-width viewport, body font rules, CSS for header,
	 * footer and mainContent blocks, and a script that scrolls by one pixel 10 ms after load. The
	 * mainContent div is left empty.
	 */
	public String constructhtml(POIMarker marker) {
		String html = "";

		html += "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n ";
		html += "    <html>\n";
		html += "    <head>\n";
		html += "    <meta name=\"viewport\" content=\"width=device-width; initial-scale=1.0; minimum-scale=1.0; maximum-scale=5.0;\"/>    \n";
		html += "        <style type=\"text/css\">\n";
		html += "        body\n";
		html += "        {\n";
		html += "            margin:0;\n";
		html += "            padding:0;\n";
		html += "            font-family:Arial;\n";
		html += "            font-size:12px;\n";
		html += "        }\n";
		html += "            #header\n";
		html += "            {\n";
		html += "                width:100%;\n";
		html += "                height:20px;\n";
		html += "                text-align:center;\n";
		html += "                background-color:transparent;\n";
		html += "                color:#fff;\n";
		html += "                padding-top:2px;\n";
		html += "            }\n";
		html += "            #footer\n";
		html += "            {\n";
		html += "                width:100%;\n";
		html += "                height:25px;\n";
		html += "                text-align:center;\n";
		html += "                background-color:transparent;\n";
		html += "                padding-top:2px;\n";
		html += "                color:#fff;\n";
		html += "            }\n";
		html += "            #mainContent\n";
		html += "            {\n";
		html += "                width:95%;\n";
		html += "                background-color:transparent;\n";
		html += "                padding:2.5%;\n";
		html += "            }\n";
		html += "        </style>\n";
		html += "        <script type=\"text/javascript\">\n";
		html += "            window.onload = function() {\n";
		html += "                setTimeout(function() { window.scrollTo(0,1); }, 10);\n";
		html += "            }\n";
		html += "        </script>\n";
		html += "    </head>\n";
		html += "    <body>\n";
		html += "    <div id=\"mainContent\">\n";
		html += "       </div>\n";
		html += "    </body>\n";
		html += "    </html>\n";

		return html;
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cityguide);
		cg = this;
		mview = (MapView) findViewById(R.id.mapview);
		mview.setSatellite(true);

		zoomcontainer = (LinearLayout) findViewById(R.id.zoom);
		// The map's own zoom controls are put inside the layout's zoom container, so they sit
		// where the layout places them instead of floating over the map.
		View zoomcontrols = mview.getZoomControls();
		zoomcontainer.addView(zoomcontrols, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		mview.displayZoomControls(true);

		LocationUtils lUtils = new LocationUtils(this);
		// GeoPoint takes integer microdegrees, so a latitude of 40.19 becomes 40190000; the int
		// cast drops anything past the sixth decimal place.
		Location location = lUtils.GetLocation();
		GeoPoint point = new GeoPoint((int) (location.getLatitude() * 1E6),
				(int) (location.getLongitude() * 1E6));
		mview.getController().animateTo(point);

		// Clearing first leaves the pin overlay as the only overlay on the map.
		mview.getOverlays().clear();
		Drawable drawable = this.getResources().getDrawable(R.drawable.pin);
		// The overlay starts with no items, so nothing is drawn or tappable until addOverlay is
		// called on it.
		MapItemizedOverlay customoverlays = new MapItemizedOverlay(drawable, cg);

		mview.getOverlays().add(customoverlays);

		// Zoom is set apart from animateTo, which only moves the centre.
		mview.getController().setZoom(17);
		mview.invalidate();
	}

	/**
	 * Shows html in a title-less dialog at the bottom of the screen, with JavaScript enabled in
	 * the WebView so scripts such as the one built by constructhtml can run.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void ShowWebPopUp(String html)

	{
		WebView webview = new WebView(cg);
		webview.getSettings().setJavaScriptEnabled(true);

		// Returning true for every key means the dialog consumes all key presses; only Back
		// dismisses it.
		Dialog popup = new Dialog(cg) {
			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dismiss();
				}

				return true;
			}
		};

		// Window features must be requested before content is added, so this call has to come
		// before addContentView.
		popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
		popup.getWindow().setGravity(Gravity.BOTTOM);

		popup.addContentView(webview, new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM));
		popup.show();
		// The page is loaded after the dialog is shown, passed as UTF-8 text/html with an empty
		// base URL.
		webview.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	/**
	 * Keeps its items in mOverlays and feeds them to ItemizedOverlay through size and createItem.
	 * ItemizedOverlay reads those two only during populate, so populate is called in both
	 * constructors and after every addOverlay.
	 */
	class MapItemizedOverlay extends ItemizedOverlay<OverlayItem> {
		private ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();
		Context mContext;

		public MapItemizedOverlay(Drawable defaultMarker, Context context) {
			// boundCenterBottom sets the drawable's bounds so the bottom centre of the pin sits on
			// the item's point.
			super(boundCenterBottom(defaultMarker));
			mContext = context;
			populate();
		}

		/**
		 * This constructor leaves mContext null.
		 */
		public MapItemizedOverlay(Drawable defaultMarker) {
			super(boundCenterBottom(defaultMarker));
			populate();
		}

		public void addOverlay(OverlayItem overlay) {
			mOverlays.add(overlay);
			populate();
		}

		@Override
		protected boolean onTap(int index) {
			OverlayItem item = mOverlays.get(index);
			ShowWebPopUp(item.getSnippet());

			return true;
		}

		@Override
		protected OverlayItem createItem(int i) {
			return mOverlays.get(i);
		}

		@Override
		public int size() {
			return mOverlays.size();
		}
	}

	@Deprecated
	class MapOverlay extends Overlay {
		String type = "";
		GeoPoint point;

		public MapOverlay(GeoPoint gp1, String _type) {
			this.point = gp1;
			this.type = _type;
		}

		/**
		 * Runs on every redraw, so the bitmap for type is decoded again each time the map is
		 * drawn.
		 */
		public boolean draw(Canvas canvas, MapView mapView, boolean shadow,
				long when) {
			super.draw(canvas, mapView, shadow);

			Point screenPts = new Point();
			mapView.getProjection().toPixels(point, screenPts);

			Bitmap bmp;
			// Matching is exact and case-sensitive. Several strings share a drawable: aniteser and
			// its spelling with a dotless i; cami, mescid, diniKompleks and camii; dergah with and
			// without a leading space; mezarlik with either spelling; and valilikBinasi with
			// belediyebinasi. Any unlisted type falls back to the pin.
			if (type.contentEquals("agac")) {
				bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.agac);
			} else if (type.contentEquals("alisveris")) {
				bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.alisveris);
			} else if (type.contentEquals("aniteser")) {
				bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.aniteser);
			} else if (type.contentEquals("anıteser")) {
				bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.aniteser);
			} else if (type.contentEquals("anit")) {
				bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.anit);
			} else if (type.contentEquals("anitagac")) {
				bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.anitagac);
			} else if (type.contentEquals("anitokul")) {
				bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.anitokul);
			} else if (type.contentEquals("anitsalEser")) {
				bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.anitsaleser);
			} else if (type.contentEquals("belediyeBinasi")) {
				bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.belediyebinasi);
			} else if (type.contentEquals("cami")) {
				bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.cami);
			} else if (type.contentEquals("mescid")) {
				bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.cami);
			} else if (type.contentEquals("diniKompleks")) {
				bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.cami);
			} else if (type.contentEquals("camii")) {
				bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.cami);
			} else if (type.contentEquals("carsi")) {
				bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.carsi);
			} else if (type.contentEquals("cesme")) {
				bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.cesme);
			} else if (type.contentEquals("dergah")) {
				bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.dergah);
			} else if (type.contentEquals(" dergah")) {
				bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.dergah);
			} else if (type.contentEquals("hamam")) {
				bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.hamam);
			} else if (type.contentEquals("han")) {
				bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.han);
			} else if (type.contentEquals("hastane")) {
				bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.hastane);
			} else if (type.contentEquals("ilce")) {
				bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.ilce);
			} else if (type.contentEquals("imaret")) {
				bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.imaret);
			} else if (type.contentEquals("kultur")) {
				bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.kultur);
			} else if (type.contentEquals("kulturMerkezi")) {
				bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.kulturmerkezi);
			} else if (type.contentEquals("medrese")) {
				bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.medrese);
			} else if (type.contentEquals("mescit")) {
				bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.mescit);
			} else if (type.contentEquals("mezar")) {
				bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.mezar);
			} else if (type.contentEquals("mezarlik")) {
				bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.mezarlik);
			} else if (type.contentEquals("mezarlık")) {
				bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.mezarlik);
			} else if (type.contentEquals("miras")) {
				bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.miras);
			} else if (type.contentEquals("muze")) {
				bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.muze);
			} else if (type.contentEquals("okul")) {
				bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.okul);
			} else if (type.contentEquals("osmanliKoyu")) {
				bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.osmanlikoyu);
			} else if (type.contentEquals("park")) {
				bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.park);
			} else if (type.contentEquals("saatKulesi")) {
				bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.saatkulesi);
			} else if (type.contentEquals("sanayiYapi")) {
				bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.sanayiyapi);
			} else if (type.contentEquals("saray")) {
				bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.saray);
			} else if (type.contentEquals("sinagog")) {
				bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.sinagog);
			} else if (type.contentEquals("sivilMimariYapi")) {
				bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.sivilmimariyapi);
			} else if (type.contentEquals("sokak")) {
				bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.sokak);
			} else if (type.contentEquals("tekke")) {
				bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.tekke);
			} else if (type.contentEquals("teleferik")) {
				bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.teleferik);
			} else if (type.contentEquals("trenistasyonu")) {
				bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.trenistasyonu);
			} else if (type.contentEquals("turbe")) {
				bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.turbe);
			} else if (type.contentEquals("ulasim")) {
				bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.ulasim);
			} else if (type.contentEquals("valilikBinasi")) {
				bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.belediyebinasi);
			} else {
				bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.pin);
			}
			// The bitmap's top-left corner is placed at the projected x and 50 pixels above the
			// projected y, so the image sits over the point instead of below it.
			canvas.drawBitmap(bmp, screenPts.x, screenPts.y - 50, null);

			return true;
		}
	}
}
