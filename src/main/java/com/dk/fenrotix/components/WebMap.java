/*
 * Wraps a WebView that shows a map location. ShowLocationWithPin enables JavaScript, installs a
 * client that keeps links in this view, and loads a Google Maps query built from the coordinates
 * and label.
 */
package com.dk.fenrotix.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.dk.fenrotix.R;

@SuppressLint("SetJavaScriptEnabled")
public class WebMap extends RelativeLayout {
	WebView wiev;
	public WebMap(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater llif = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		llif.inflate(R.layout.webmap, this);
		wiev = (WebView) findViewById(R.id.webmapwv);
	}

	public WebMap(Context context) {
		super(context);
		LayoutInflater llif = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		llif.inflate(R.layout.webmap, this);
		wiev = (WebView) findViewById(R.id.webmapwv);
	}

	public void ShowLocationWithPin(String latitude, String longitude, String label) {
		wiev.setWebViewClient(new InsideWebViewClient());
		wiev.getSettings().setJavaScriptEnabled(true);
		String url = "https://maps.google.com/maps?q=" + latitude + "+" + longitude + "+(" + label + ")";
		wiev.loadUrl(url);
	}

	// keeps link navigation inside this WebView
	private class InsideWebViewClient extends WebViewClient {
		/**
		 * Returning true tells the WebView the URL was handled, which this method does by loading
		 * it in the same view.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
}
