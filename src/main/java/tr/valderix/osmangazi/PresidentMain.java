/*
 * Shows the static President data's description as HTML in a WebView. When resim1 holds a video id
 * it offers to play it, then fetches a message from the web service in the background. The reply
 * is stored in msgFromPresident. presAbout and msgfromclick switch the WebView between the two
 * texts, and msgtoclick opens the Email screen in president mode. The caller must set data before
 * launch.
 */
package tr.valderix.osmangazi;

import Connectors.WSHttpConnector;

import Parsers.XmlToArrayList;

import Utils.DialogUtils;
import Utils.HTMLUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dk.fenrotix.components.HeaderWithBack;

import java.util.ArrayList;

import tr.valderix.osmangazi.data.President;
import tr.valderix.osmangazi.data.PresidentMessage;
import tr.valderix.osmangazi.data.WebData;

public class PresidentMain extends Activity{

	HeaderWithBack hwob;
	WebView container;

	PresidentMain pm;
	/**
	 * Set by the caller before launch; onCreate finishes while it is null.
	 */
	public static President data = null;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (data == null) { finish(); return; }
		Splash.SetStyles();
		setContentView(R.layout.presidentmain);

		pm = this;
		
		hwob = (HeaderWithBack) this.findViewById(R.id.header);
		hwob.GetArrow().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PresidentMain.this.finish();
				
			}
		});
		container = (WebView)findViewById(R.id.presidentmain_webview);
		
		container.setWebViewClient(new InsideWebViewClient());
		// JavaScript is enabled, and InsideWebViewClient keeps followed links inside this WebView.
		container.getSettings().setJavaScriptEnabled(true);
		container.setBackgroundColor(Color.TRANSPARENT);
		// Kept in a field so presAbout can show the same HTML again without another FixHTML call.
		this.aboutPresident = HTMLUtils.FixHTML(data.mud_tanim);
		container.loadDataWithBaseURL(null, this.aboutPresident, null, "utf-8", null);

		// The literal text "null" is treated like an empty value, so the prompt appears only for a
		// non-empty id.
		if(data.resim1 != null
			&&
			(!data.resim1.equals("") 
			&&
			!data.resim1.equals("null"))){
			new AlertDialog.Builder(this)
		    .setTitle("Bilgi")
		    .setMessage("Başkanımızın mesajını izlemek ister misiniz ?")
		    .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int which) { 
		        	// YoutubeActivity reads the id from this static field, so it is set right
		        	// before the launch.
		        	YoutubeActivity.VIDEO_ID = data.resim1;
		        	PresidentMain.this.startActivity(new Intent(PresidentMain.this, YoutubeActivity.class));
		        }
		     })
		    .setNegativeButton("Daha Sonra", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int which) { 
		            // do nothing
		        }
		     })
		    .setIcon(android.R.drawable.ic_dialog_alert)
		     .show();	
		}

		// connector comes from its field initializer, which runs before onCreate, so it already
		// exists here.
		DialogUtils.ShowProgressDialog(pm, "Lütfen Bekleyin.", "Mesaj Alınıyor..");
		connector.AddListener(oncomplete, true);
		connector.GetSoapResultAsync(WebData.BaskandanMesajEnvelope(), "http://tempuri.org/BaskandanMesaj");
	}
	
	WSHttpConnector connector = new WSHttpConnector(WebData.ServiceURL, 15000, 15000, WebData.ServiceHOST);
	String aboutPresident = "";
	/**
	 * Stays empty until oncomplete succeeds, so msgfromclick shows a blank page before then.
	 */
	String msgFromPresident = "";	

	/**
	 * Takes a View to fit an onClick handler signature. Reloads the description stored in
	 * onCreate.
	 */
	public void presAbout(View v)
	{
		container.loadDataWithBaseURL(null, this.aboutPresident, null, "utf-8", null);
	}
	
	/**
	 * Shows the fetched message. It passes text/html where presAbout passes null as the MIME type.
	 */
	public void msgfromclick(View v)
	{
		container.loadDataWithBaseURL(null, this.msgFromPresident, "text/html", "utf-8", null);
	}
	
	/**
	 * Email reads its mode from a static field, so the field is set before the start.
	 */
	public void msgtoclick(View v)
	{
		Email.type = Email.mailtype.president;
		pm.startActivity(new Intent(pm, Email.class));
	}
	
	WSHttpConnector.OnCompleteListener oncomplete = new WSHttpConnector.OnCompleteListener() {
		
		@Override
		public void OnComplete(int status, String response) {
			DialogUtils.ReleaseProgressDialog();
			try {
				XmlToArrayList parser = new XmlToArrayList();
				ArrayList<Object> list = parser.GetObjects(response.replace("\n",  ""), "Table", PresidentMessage.class);
				
				// Only the first Table row is used. An empty reply throws here and ends in the
				// alert.
				PresidentMessage msg = (PresidentMessage)list.get(0);
				msgFromPresident = HTMLUtils.FixHTML(msg.icerik);
				
			} catch (Exception e) {
				DialogUtils.ShowAlert(pm, "Hata!", "Veriler alınırken bir hata oluştu. Lütfen daha sonra tekrar deneyin.");
			}
		}
	};	
	
	/**
	 * Returning true after loadUrl makes every followed link load in this WebView rather than in
	 * another app.
	 */
	private class InsideWebViewClient extends WebViewClient {
		 @Override
		 public boolean shouldOverrideUrlLoading(WebView view, String url) {
			 
		  view.loadUrl(url);
		  return true;
		 }

		 @Override
		 public void onPageFinished(WebView view, String url) {
		  super.onPageFinished(view, url);
		 }
	}	
}
