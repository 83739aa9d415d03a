/*
 * Shows a map centred on the device's current location and places an icon marker for each point of
 * interest in DataView.staticmarkers that lies within DataView.radius kilometres. Each added
 * Marker is linked back to its POIMarker in markermap. A tap on a marker looks up that POIMarker,
 * builds an HTML page from its text and image URLs, and shows the page in a dialog at the bottom
 * of the screen. constructhtml records the tapped POI in selectedmarker, and the dialog's button
 * listener showlocation later reads it to open directions from the current location to that POI.
 */
package tr.valderix.osmangazi;

import Utils.DialogUtils;
import Utils.LocationUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.Iterator;

import org.valtano.DataView;
import org.valtano.POIMarker;

public class MapsTest extends Activity
{
	/**
	 * Obtained in onCreate from the fragment with id map in layout maps2test; every other method
	 * assumes onCreate has already set it.
	 */
	private GoogleMap map;
	/**
	 * Holds this activity so the anonymous listeners and the dialog can use it as their Context.
	 */
	MapsTest mt;
	/**
	 * Filled only in onCreate, keyed by the Marker that addMarker returns; a tapped marker that
	 * was never stored looks up as null.
	 */
	HashMap<Marker,POIMarker> markermap;
	/**
	 * On a tap it looks up the POI, builds its HTML page and shows the popup; returning false
	 * keeps the map's default tap behaviour, which moves the camera to the marker and shows its
	 * title window.
	 */
	GoogleMap.OnMarkerClickListener markerclick=new GoogleMap.OnMarkerClickListener()
	{
		@Override
		public boolean onMarkerClick(Marker marker)
		{
			POIMarker mark=markermap.get(marker);
			String content=constructhtml(mark);
			ShowWebPopUp(content);
			return false;
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maps2test);
		
		mt=this;
		map = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
		map.setMyLocationEnabled(true);
		markermap=new HashMap<Marker,POIMarker>();
		LocationUtils lUtils=new LocationUtils(this);
		// The same fix is used both to centre the camera and as the origin for the radius filter
		// below.
		Location me=lUtils.GetLocation();		
			
		map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(me.getLatitude(),me.getLongitude()), 13));
		LatLng loc;
		Iterator<org.valtano.lib.marker.Marker> iter = DataView.staticmarkers.iterator();
		map.setOnMarkerClickListener(markerclick);
		// Only markers within the configured radius (km) are shown
		while(iter.hasNext())
		{
			// The cast assumes every entry in staticmarkers is a POIMarker; any other Marker
			// subclass would throw ClassCastException here.
			POIMarker tmp=(POIMarker)(iter.next());
			// A Location with an empty provider serves only as a coordinate holder so distanceTo
			// can be used.
			Location temploc=new Location("");
			temploc.setLatitude(tmp.getLatitude());
			temploc.setLongitude(tmp.getLongitude());
			
			// distanceTo returns metres while radius is in kilometres, hence the factor 1000: with
			// radius 2, a POI 1500 m away is added and one 2500 m away is skipped; one exactly
			// 2000 m away is also skipped because the test is strict.
			if(me.distanceTo(temploc)<(DataView.radius)*1000)
			{
				int markimage=typedrawable(tmp);
				loc=new LatLng(tmp.getLatitude(),tmp.getLongitude());
				Marker marker=map.addMarker(new MarkerOptions().position(loc).title(tmp.getTitle()).snippet("").icon(BitmapDescriptorFactory.fromResource(markimage)));
				// This entry is what lets markerclick find the POI behind a tapped marker.
				markermap.put(marker, tmp);
			}
		}
	}
	/**
	 * Picks the icon for a POI from its type string: branches are tried in order and the first
	 * match wins. Most branches use exact, case-sensitive equality, so "Cami" falls through to the
	 * pin icon. A few branches strip spaces first, so "kale Kapisi" becomes "kaleKapisi" and gets
	 * the kale icon, and one branch matches "kale_kapisi" anywhere in the string. Several types
	 * share one icon, such as "cami" and "camii", or "mescid" and "diniKompleks" with mescit.
	 */
	public int typedrawable(POIMarker tmp)
	{
		int markimage=R.drawable.aniteser;
		if(tmp.type.contentEquals("agac"))						markimage=R.drawable.agac;
		else if(tmp.type.contentEquals("alisveris"))			markimage=R.drawable.alisveris;
		else if(tmp.type.contentEquals("anıteser")||
				tmp.type.contentEquals("aniteser"))	markimage=R.drawable.aniteser;
		else if(tmp.type.contentEquals("anit"))					markimage=R.drawable.anit;
		else if(tmp.type.contentEquals("anitagac"))				markimage=R.drawable.anitagac;
		else if(tmp.type.contentEquals("anitokul"))				markimage=R.drawable.anitokul;
		else if(tmp.type.contentEquals("anitsalEser"))			markimage=R.drawable.anitsaleser;
		else if(tmp.type.contentEquals("belediyeBinasi"))		markimage=R.drawable.belediyebinasi;
		else if(tmp.type.contentEquals("cami"))					markimage=R.drawable.cami;
		else if(tmp.type.contentEquals("camii"))				markimage=R.drawable.cami;
		else if(tmp.type.contentEquals("carsi"))				markimage=R.drawable.carsi;
		else if(tmp.type.contentEquals("cesme"))				markimage=R.drawable.cesme;
		else if(tmp.type.contentEquals("dergah"))				markimage=R.drawable.dergah;
		else if(tmp.type.contentEquals("hamam"))				markimage=R.drawable.hamam;
		else if(tmp.type.contentEquals("han"))					markimage=R.drawable.han;
		else if(tmp.type.contentEquals("hastane"))				markimage=R.drawable.hastane;
		else if(tmp.type.contentEquals("ilce"))					markimage=R.drawable.ilce;
		else if(tmp.type.contentEquals("imaret"))				markimage=R.drawable.imaret;
		else if(tmp.type.contentEquals("kultur"))				markimage=R.drawable.kultur;
		else if(tmp.type.contentEquals("kulturMerkezi"))		markimage=R.drawable.kulturmerkezi;
		else if(tmp.type.contentEquals("medrese"))				markimage=R.drawable.medrese;
		else if(tmp.type.contentEquals("mescit"))				markimage=R.drawable.mescit;
		else if(tmp.type.contentEquals("mezar"))				markimage=R.drawable.mezar;
		else if(tmp.type.contentEquals("mezarlik"))				markimage=R.drawable.mezarlik;
		else if(tmp.type.contentEquals("miras"))				markimage=R.drawable.miras;
		else if(tmp.type.contentEquals("muze"))					markimage=R.drawable.muze;
		else if(tmp.type.contentEquals("okul"))					markimage=R.drawable.okul;
		else if(tmp.type.contentEquals("osmanliKoyu"))			markimage=R.drawable.osmanlikoyu;
		else if(tmp.type.contentEquals("park"))					markimage=R.drawable.park;
		else if(tmp.type.contentEquals("saatKulesi"))			markimage=R.drawable.saatkulesi;
		else if(tmp.type.contentEquals("sanayiYapi"))			markimage=R.drawable.sanayiyapi;
		else if(tmp.type.contentEquals("saray"))				markimage=R.drawable.saray;
		else if(tmp.type.contentEquals("sinagog"))				markimage=R.drawable.sinagog;
		else if(tmp.type.contentEquals("sivilMimariYapi"))		markimage=R.drawable.sivilmimariyapi;
		else if(tmp.type.contentEquals("sokak"))				markimage=R.drawable.sokak;
		else if(tmp.type.contentEquals("tekke"))				markimage=R.drawable.tekke;
		else if(tmp.type.contentEquals("teleferik"))			markimage=R.drawable.teleferik;
		else if(tmp.type.contentEquals("trenistasyonu"))		markimage=R.drawable.trenistasyonu;
		else if(tmp.type.contentEquals("turbe"))				markimage=R.drawable.turbe;
		else if(tmp.type.contentEquals("ulasim"))				markimage=R.drawable.ulasim;
		else if(tmp.type.contentEquals("valilikBinasi"))		markimage=R.drawable.belediyebinasi;
		else if(tmp.type.replace(" ", "").contentEquals("kopru"))				markimage=R.drawable.kopru;
		else if(tmp.type.contentEquals("kosk"))					markimage=R.drawable.kosk;
		else if(tmp.type.contentEquals("konaklama"))			markimage=R.drawable.konaklama;
		else if(tmp.type.contentEquals("kulturMerkezi"))		markimage=R.drawable.kulturmerkezi;
		else if(tmp.type.contentEquals("kilise"))				markimage=R.drawable.kilise;
		else if(tmp.type.contentEquals("kaplica"))				markimage=R.drawable.kaplica;
		else if(tmp.type.contentEquals("kulliye"))				markimage=R.drawable.kulliye;
		else if(tmp.type.contentEquals("mescid"))				markimage=R.drawable.mescit;
		else if(tmp.type.contentEquals("kale"))					markimage=R.drawable.kale;
		else if(tmp.type.contentEquals("fabrika"))					markimage=R.drawable.fabrika;
		else if(tmp.type.replace(" ", "").contentEquals("kaleKapisi"))			markimage=R.drawable.kale;
		else if(tmp.type.contains("kale_kapisi"))			markimage=R.drawable.kale;
		else if(tmp.type.contentEquals("kalekapisi"))			markimage=R.drawable.kale;
		else if(tmp.type.contentEquals("diniKompleks"))			markimage=R.drawable.mescit;
		else if(tmp.type.contentEquals("mezarlık"))			markimage=R.drawable.mezar;
		else if(tmp.type.replace(" ", "").contentEquals("dergah"))			markimage=R.drawable.mescit;
		else if(tmp.type.contentEquals("kosk"))			markimage=R.drawable.kosk;
		else
		{
			// Types that match no branch are logged under the tag "marker name" and shown with the
			// generic pin icon.
			Log.w("marker name", tmp.type);
			markimage=R.drawable.pin;
		}
		return markimage;
	}
	/**
	 * Set by constructhtml on each marker tap and read by showlocation; stays null until the first
	 * tap.
	 */
	POIMarker selectedmarker=null;
	/**
	 * Builds a complete XHTML page with a fixed head (viewport, CSS, an onload script) and a body
	 * div holding the POI's info text and its images. It then rewrites relative site links into
	 * absolute ones and returns the result.
	 */
	public String constructhtml(POIMarker poim)
	{
		String content="";
		content+="<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n ";
		// Side effect: from here on the popup's directions button targets this POI.
		selectedmarker=poim;
		content+="    <html>\n";
		content+="    <head>\n";
		content+="    <meta name=\"viewport\" content=\"width=device-width; initial-scale=1.0; minimum-scale=1.0; maximum-scale=5.0;\"/>    \n";
		content+="        <style type=\"text/css\">\n";
		content+="        body\n";
		content+="        {\n";
		content+="            margin:0;\n";
		content+="            padding:0;\n";
		content+="            font-family:Arial;\n";
		content+="            font-size:12px;\n";
		content+="        }\n";
		content+= "            #header\n";
		content+= "            {\n";
		content+= "                width:100%;\n";
		content+= "                height:20px;\n";
		content+= "                text-align:center;\n";
		content+= "                background-color:transparent;\n";
		content+= "                color:#fff;\n";
		content+= "                padding-top:2px;\n";
		content+= "            }\n";
		content+= "            #footer\n";
		content+= "            {\n";
		content+= "                width:100%;\n";
		content+= "                height:25px;\n";
		content+= "                text-align:center;\n";
		content+= "                background-color:transparent;\n";
		content+= "                padding-top:2px;\n";
		content+= "                color:#fff;\n";
		content+= "            }\n";
		content+="            #mainContent\n";
		content+="            {\n";
		content+="                width:95%;\n";
		content+="                background-color:transparent;\n";
		content+="                padding:2.5%;\n";
		content+="            }\n";
		content+="        </style>\n";
		content+="        <script type=\"text/javascript\">\n";
		content+="            window.onload = function() {\n";
		// Scrolls the page by one pixel 10 ms after load.
		content+="                setTimeout(function() { window.scrollTo(0,1); }, 10);\n";
		content+="            }\n";
		content+="        </script>\n";
		content+="    </head>\n";		
		content+="    <body>\n";
		content+="    <div id=\"mainContent\">\n";
		// infotxt is inserted unescaped, so any markup it contains is rendered as HTML.
		content+=poim.infotxt;
		// Adds one full-width image per URL, each followed by an empty paragraph; an empty list
		// adds no images.
		for (int i=0;i<poim.urls.size();i++)
		{
			content+="<img src=\""+poim.urls.get(i)+"\"  width=\"100%%\" style=\"float:center\"/>\n";
			content+=" <p></p>\n";
		}		
		content+="       </div>\n";
		content+="    </body>\n";
		content+="    </html>\n";
		// Turn relative page and file links into absolute ones
		try
		{
			// Each prefix check compares the first characters of the whole document, and on a
			// match replaces every occurrence of that relative prefix with the absolute site
			// address.
			if(content.substring(0, 8).contentEquals("../sayfa"))
			{
				content=content.replace("../sayfa.asp", "http://www.cityhall.example/sayfa.asp");
			}
			else if(content.substring(0, 6).contentEquals("/sayfa"))
			{
				content=content.replace("/sayfa.asp", "http://www.cityhall.example/sayfa.asp");
			}
			else if(content.substring(0, 5).contentEquals("sayfa"))
			{
				content=content.replace("sayfa.asp", "http://www.cityhall.example/sayfa.asp");
			}
			if(content.substring(0, 12).contentEquals("../UserFiles"))
			{
				content=content.replace("../UserFiles", "http://www.cityhall.example/UserFiles");
			}
					
			// Quoted attribute values are rewritten regardless of where they appear; for example
			// href="/sayfa.asp?id=5" matches the quoted "/sayfa.asp" form and becomes an absolute
			// address on the site host. A value starting with "../" is not caught by the plain
			// "sayfa.asp" replacement, because a dot rather than the letter follows the quote.
			content=content.replace("\"sayfa.asp", "\"http://www.cityhall.example/sayfa.asp");
			content=content.replace("\"../sayfa.asp", "\"http://www.cityhall.example/sayfa.asp");
			content=content.replace("\"/sayfa.asp", "\"http://www.cityhall.example/sayfa.asp");
			content=content.replace("\"../UserFiles", "\"http://www.cityhall.example/UserFiles");
			// Every &amp; anywhere in the document, including inside infotxt, becomes a bare &.
			content=content.replace("&amp;", "&");
		}
		catch(Exception e)
		{
			
		}
		
		return content;	
	}
	@SuppressLint("SetJavaScriptEnabled")
	public void ShowWebPopUp(String html)
	{
		WebView webview=new WebView(mt);
		webview.getSettings().setJavaScriptEnabled(true);
		Dialog d = new Dialog(mt)
		{
			// Back closes the dialog; because it returns true for every key, all other key presses
			// are consumed too.
			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event)
			{
				if (keyCode == KeyEvent.KEYCODE_BACK)
				{
					this.dismiss();
				}
				return true;
			}
		};
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.getWindow().setGravity(Gravity.BOTTOM);
		RelativeLayout relativeLayout=new RelativeLayout(mt);
		relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		webview.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		relativeLayout.setGravity(Gravity.CENTER);
		relativeLayout.setPadding(0, 0, 0, 10);
		// The WebView is added before the button, so the button is drawn over the bottom of the
		// page, within the 10 px bottom padding.
		relativeLayout.addView(webview);
		RelativeLayout.LayoutParams rparams;
		View Link=new View(mt);
		Link.setBackgroundResource(R.drawable.howtogobtnbg);
		// These sizes are raw pixels, not density-independent units.
		Link.setLayoutParams(new RelativeLayout.LayoutParams(120,50));
		rparams=(RelativeLayout.LayoutParams)Link.getLayoutParams();
		rparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
		rparams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
		Link.setLayoutParams(rparams);
		Link.setOnClickListener(showlocation);
		relativeLayout.addView(Link);
		d.addContentView(relativeLayout, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,Gravity.BOTTOM));
		d.show();
		// The base URL is empty, so images and links resolve only because constructhtml made them
		// absolute.
		webview.loadDataWithBaseURL("", html, "text/html", "utf-8", "");		
	}	
	/**
	 * Reads a fresh location fix and opens directions from it to selectedmarker in the Maps app.
	 * Any exception thrown in the try block, such as when that activity is not installed, shows an
	 * alert instead.
	 */
	public OnClickListener showlocation=new OnClickListener()
	{
		@Override
		public void onClick(View arg0)
		{
			LocationUtils lUtils=new LocationUtils(mt);
			try
			{
				Location me=lUtils.GetLocation();
				// Coordinates are concatenated as doubles; a device at 40.1,29.0 and a POI at
				// 40.2,29.1 give saddr=40.1,29.0&daddr=40.2,29.1.
				Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr="+me.getLatitude()+","+me.getLongitude()+"&daddr="+selectedmarker.getLatitude()+","+selectedmarker.getLongitude()));
				// Naming the class sends the intent straight to the Maps activity with no chooser;
				// if it is absent, startActivity throws and the catch shows the alert.
				navigation.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
				startActivity(navigation);
			}
			catch(Exception e)
			{
				DialogUtils.ShowAlert(mt, "Uyarı", "Haritalar açılırken sorun oluştu. Lütfen cihazınızın Google haritaları kütüphanesine sahip olduğundan emin olun.");
			}
			
		}
	};
	
}
