/*
 * Wraps a WebView with a progress overlay in one inflated layout, and both constructors bind the
 * same child views before configuring the page. The XML constructor then applies optional
 * attributes that can turn off fit-to-screen, hide progress, load a starting URL or change the
 * loading label. InsideWebViewClient ties page loads to the overlay: a page start shows the
 * container when showprogress is true, and a page finish hides it. Load and LoadHTML put content
 * into the inner WebView, and GetWebView hands that view out for any other settings.
 */
package com.dk.fenrotix.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dk.fenrotix.R;

@SuppressLint({"SetJavaScriptEnabled","Recycle"})
public class WebViewPro extends RelativeLayout {

	WebView wiev;
	LinearLayout container;
	
	public WebViewPro(Context context, AttributeSet attrs)
	{
		 super(context,attrs);
		 LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		 inflater.inflate(R.layout.webviewpro, this); 
		 
		 container = (LinearLayout) findViewById(R.id.progresscontainer);
		 pb = (ProgressBar) findViewById(R.id.webviewpb);
		 label = (TextView) findViewById(R.id.loadinglabel);
		 
		 wiev = (WebView) findViewById(R.id.wiev);
		 
		 wiev.getSettings().setBuiltInZoomControls(true);
		 wiev.getSettings().setSupportZoom(true);
		 // Overview mode and wide viewport together zoom the page out to fit its width; the
		 // fittoscreen attribute can turn both off.
		 wiev.getSettings().setLoadWithOverviewMode(true);
		 wiev.getSettings().setUseWideViewPort(true);
		 wiev.setDrawingCacheBackgroundColor(Color.BLACK);
		 wiev.setDrawingCacheEnabled(true);
		 wiev.setDrawingCacheQuality(WebView.DRAWING_CACHE_QUALITY_HIGH);
		 wiev.setBackgroundColor(Color.BLACK);
		 
		 // The client is set here so that link clicks and page events reach the overlay logic.
		 wiev.setWebViewClient(new InsideWebViewClient());
		 wiev.getSettings().setJavaScriptEnabled(true);
	    	
		 // Each optional XML attribute is read on its own; a missing one just skips its block
		 try
	  		{
	  			TypedArray validstyle = context.obtainStyledAttributes(attrs, R.styleable.WebViewPro);		
	  			String pt = validstyle.getString(R.styleable.WebViewPro_fittoscreen);
	  			// Recycling before the string test releases the array even when a missing
	  			// attribute makes contentEquals throw.
	  			validstyle.recycle();
	  			if (pt.contentEquals("no"))
	  			{
	  				wiev.getSettings().setLoadWithOverviewMode(false);
	  				wiev.getSettings().setUseWideViewPort(false);
	  			}
	  		}
	  		catch (Exception e) {}			
		 
		 try
	  		{
	  			TypedArray validstyle = context.obtainStyledAttributes(attrs, R.styleable.WebViewPro);		
	  			String pt = validstyle.getString(R.styleable.WebViewPro_showprogress);
	  			validstyle.recycle();
	  			if (pt.contentEquals("no"))
	  			{
	  				// Both the flag and the visibility are set, because the flag alone only takes
	  				// effect at the next page start.
	  				showprogress = false;
	  				container.setVisibility(View.GONE);
	  			}
	  		}
	  		catch (Exception e) {}
		 
		 try
	  		{
	  			TypedArray validstyle = context.obtainStyledAttributes(attrs, R.styleable.WebViewPro);		
	  			String pt = validstyle.getString(R.styleable.WebViewPro_url);
	  			validstyle.recycle();
	  			// An empty url attribute loads nothing; only a non-empty value starts a load
	  			// during construction.
	  			if (!pt.contentEquals(""))
	  			{
	  				this.Load(pt);
	  			}
	  		}
	  		catch (Exception e) {}
		 
		 try
	  		{
	  			TypedArray validstyle = context.obtainStyledAttributes(attrs, R.styleable.WebViewPro);		
	  			String pl = validstyle.getString(R.styleable.WebViewPro_progresslabel);
	  			validstyle.recycle();
	  			if (!pl.contentEquals(""))
	  			{
	  				label.setText(pl);
	  			}
	  		}
	  		catch (Exception e) {}
	}
	
	// Read only when a page starts; a page finish hides the container whether or not this is true.
	Boolean showprogress = true;

	
	// Instances made in code read no attributes, so progress stays shown, fitting stays on and
	// nothing loads until Load or LoadHTML is called.
	public WebViewPro(Context context)
	{
		super(context);
		 LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		 inflater.inflate(R.layout.webviewpro, this); 
		 
		 container = (LinearLayout) findViewById(R.id.progresscontainer);
		 pb = (ProgressBar) findViewById(R.id.webviewpb);
		 label = (TextView) findViewById(R.id.loadinglabel);
		 
		 wiev = (WebView) findViewById(R.id.wiev);

		 wiev.getSettings().setBuiltInZoomControls(true);
		 wiev.getSettings().setSupportZoom(true);
		 wiev.getSettings().setLoadWithOverviewMode(true);
		 wiev.getSettings().setUseWideViewPort(true);
		 wiev.setDrawingCacheBackgroundColor(Color.BLACK);
		 wiev.setDrawingCacheEnabled(true);
		 wiev.setDrawingCacheQuality(WebView.DRAWING_CACHE_QUALITY_HIGH);
		 wiev.setBackgroundColor(Color.BLACK);
		 
		wiev.setWebViewClient(new InsideWebViewClient());
		wiev.getSettings().setJavaScriptEnabled(true);
	}
	
	
	
	// Changes only the flag, not the container, so an overlay already showing stays until the
	// current page finishes.
	public void SetProgressBarVisibility(Boolean visibility) {
		showprogress = visibility;
	}
	
	ProgressBar pb;
	TextView label;
	Boolean loadcomplete = false;
	private class InsideWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
        		// Returning true tells the WebView the host handled the URL, which has just been
        		// loaded into this same view.
        		view.loadUrl(url);
                return true;
        }
        
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
        	super.onPageStarted(view, url, favicon);
        	loadcomplete = false;
        	if (showprogress)
        		container.setVisibility(View.VISIBLE);
        }
        
        @Override
        public void onPageFinished(WebView view, String url)
        {
        	container.setVisibility(View.GONE);
        	super.onPageFinished(view, url);
        }
	}
	
	
	
	
	public void SetProgressLabel(String lbl)
	{
		label.setText(lbl);
	}
	
	public void Load(String url)
	{
		wiev.loadUrl(url);
	}
	
	public void LoadHTML(String html)
	{
		// Uses empty base and history URLs with text/html in utf-8; the three-argument overload
		// lets callers choose the type and encoding.
		wiev.loadDataWithBaseURL("", html, "text/html", "utf-8","");
	} 
	
	public void LoadHTML(String html, String mimetype, String encoding)
	{
		wiev.loadDataWithBaseURL("", html, mimetype, encoding,"");
	}
	
	public WebView GetWebView()
	{
		return wiev;
	}
}
