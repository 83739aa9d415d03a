/*
 * Shows one item from a shared list in a WebView, with a date line and buttons to step through the
 * list, add the item to a calendar, get directions and share a link. All state comes from the
 * static fields `type`, `projtype`, `list` and `data`, which must be set before the activity
 * starts; `onCreate` finishes at once when `list` is null. `onCreate` finds the position of `data`
 * in `list` and calls `FillData`, which casts `data` according to `type` and renders it. The next
 * and previous handlers move `index`, replace `data` and call `FillData` again, and the other
 * handlers read the current `data`.
 */
package tr.valderix.osmangazi;

import Utils.DialogUtils;
import Utils.HTMLUtils;
import Utils.LocationUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dk.fenrotix.components.HeaderWithBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import tr.valderix.osmangazi.data.Anouncement;
import tr.valderix.osmangazi.data.Cinema;
import tr.valderix.osmangazi.data.CouncilAgenda;
import tr.valderix.osmangazi.data.Event;
import tr.valderix.osmangazi.data.News;
import tr.valderix.osmangazi.data.NewspaperExpress;
import tr.valderix.osmangazi.data.PresidentIndaHouse;
import tr.valderix.osmangazi.data.Project;
import tr.valderix.osmangazi.data.htmlwrapper;

@SuppressLint("SimpleDateFormat")
public class DetailsPage extends Activity{
	LinearLayout extra;
	
	/**
	 * Only consulted when `type` is project: presindahouse means `data` is a `PresidentIndaHouse`,
	 * while every other value means it is a `Project`; `shareclick` also uses it to choose the
	 * link.
	 */
	public enum ProjectType{
		vision,
		study,
		city,
		presindahouse,
	}

    public static ProjectType projtype=ProjectType.vision;
	
    /**
     * Decides which branch runs in `FillData`, `alarmclick`, `locationclick` and `shareclick`, and
     * so which class `data` is cast to; councilagenda and decision both cast to `CouncilAgenda`
     * and render the same way.
     */
    public enum DetailType{

        event,
        news,
        hisar,
        anouncement,
        movie,
        project,
        councilagenda,
        decision
    }

    
	
	public static DetailType type=DetailType.news;
	/**
	 * `index` is found with `indexOf`, so `data` must equal an element here. If it does not,
	 * `index` is -1; then `prevclick` does nothing and `nextclick` moves to element 0 (with size
	 * 3: -1 < 2, so index becomes 0).
	 */
	public static ArrayList<Object> list=null;
	WebView wiew;
	
	HeaderWithBack hwob;
	ProgressBar pb;
	
	/**
	 * A class that does not match `type` makes the cast throw. `onCreate` catches this around the
	 * first `FillData`, but `nextclick` and `prevclick` do not.
	 */
	public static Object data=null;
	
	LinearLayout progresscontainer;
	@SuppressLint("SetJavaScriptEnabled") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Checked before `setContentView` so the activity closes without drawing, and before
		// `list.indexOf` further down.
		if (list == null) { finish(); return; }
		Splash.SetStyles();
		setContentView(R.layout.detailspage);
		
		dp=this;
		wiew=(WebView)findViewById(R.id.detailwv);
		
		

		hwob=(HeaderWithBack)findViewById(R.id.header);
		extra=(LinearLayout)findViewById(R.id.extralayout);
		datetv=(TextView)findViewById(R.id.datestring);
		
		// The extra layout is hidden once here for every type except event and movie; `FillData`
		// never changes it.
		if(type!=DetailType.event && type!=DetailType.movie){
			extra.setVisibility(View.GONE);
		}
		
		
		hwob.GetArrow().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DetailsPage.this.finish();
			}
		});
		
		progresscontainer=(LinearLayout)findViewById(R.id.progresscontainer);
		pb=(ProgressBar)findViewById(R.id.webviewpb);
		index=list.indexOf(data);
		
		// A failure during the first render is only logged, leaving the page partly filled.
		try{FillData();}
		catch(Exception x){Log.e("details page",x.toString());}
	}
	TextView datetv;
	DetailsPage dp;
	/**
	 * Keeps link clicks inside the same WebView by loading the URL itself and returning true. It
	 * hides the progress container whenever a page finishes, so the spinner stays until the first
	 * load completes.
	 */
	private class InsideWebViewClient extends WebViewClient {
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	        view.loadUrl(url);
	        return true;
	    }

	    @Override
	    public   void onPageFinished(WebView view, String url) {
	    	progresscontainer.setVisibility(View.GONE);
	    	super.onPageFinished(view, url);
	    }
	    
	    
	}
	
	public class client extends  WebViewClient
	{

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
		
	}
	
	/**
	 * Looks up the WebView and installs the client on every call, so `nextclick` and `prevclick`
	 * can reuse it. The date text is cleared first so an item with a missing or bad date does not
	 * keep the previous item's date. Zoom and viewport settings turned on for an announcement link
	 * are never turned off, so they carry over to later items.
	 */
	@SuppressLint("SetJavaScriptEnabled") public void FillData(){
		wiew=(WebView)findViewById(R.id.detailwv);
		wiew.setWebViewClient(new InsideWebViewClient());
		wiew.getSettings().setJavaScriptEnabled(true);
		wiew.setDrawingCacheBackgroundColor(Color.WHITE);
		wiew.setDrawingCacheEnabled(true);
		wiew.setDrawingCacheQuality(WebView.DRAWING_CACHE_QUALITY_HIGH);
		datetv.setText("");

		if(type==DetailType.news)
		{
			News n=(News)data;
			
			
			try{
				// Dates are taken from the first 10 characters as yyyy-MM-dd and shown as
				// dd.MM.yyyy. A shorter or unparsable value is swallowed, and the date text stays
				// empty.
				String datestring1=n.tarih.substring(0, 10);
				 SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
				
				 SimpleDateFormat formatold = new SimpleDateFormat("yyyy-MM-dd");
				 Date date = formatold.parse(datestring1);
				 String formatted=format.format(date);
				 datetv.setText(formatted);
			}
			catch(Exception x){
				x.printStackTrace();
			}
			String html=htmlwrapper.correctlinks(Utils.HTMLUtils.CleanJunks(n.icerik));
			html=htmlwrapper.wrapcontent(html, n, htmlwrapper.contenttype.news);
			wiew.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
		}
		else if(type==DetailType.anouncement)
		{
			Anouncement a=(Anouncement)data;
			try{
				// Same conversion as for news, e.g. "2015-03-07 10:00" is shown as "07.03.2015";
				// here the exception is discarded without a trace.
				String datestring1=a.tarih.substring(0, 10);
				 SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
				
				 SimpleDateFormat formatold = new SimpleDateFormat("yyyy-MM-dd");
				 Date date = formatold.parse(datestring1);
				 String formatted=format.format(date);
				 datetv.setText(formatted);
			}
			catch(Exception x){}
			// A non-empty link is loaded as a page; otherwise the `icerik` content is wrapped and
			// loaded as HTML. The two checks are complementary, so exactly one of them loads.
			String html="";
			if(a.link!=null){
				if(!a.link.contentEquals("")){
					wiew.getSettings().setBuiltInZoomControls(true);
					wiew.getSettings().setSupportZoom(true);
					wiew.getSettings().setLoadWithOverviewMode(true);
					wiew.getSettings().setUseWideViewPort(true);

					// Matches ".pdf" anywhere in the link, in all-lower or all-upper case only;
					// ".Pdf" falls through to a direct load.
					if(a.link.contains(".pdf")||a.link.contains(".PDF")){
						// PDF links are shown through the Google Docs viewer
						wiew.loadUrl("https://docs.google.com/viewer?url="+a.link);
						
					}
					else{

						html=htmlwrapper.correctlinks(Utils.HTMLUtils.CleanJunks(a.link));
						
						wiew.loadUrl(html);
					}
				}
			}
			
			if(a.link==null||a.link.contentEquals("")){
				html=htmlwrapper.correctlinks(Utils.HTMLUtils.CleanJunks(a.icerik));
				html=htmlwrapper.wrapcontent(html, a, htmlwrapper.contenttype.anouncement);
				wiew.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
			}
		}
		else if(type==DetailType.hisar)
		{
			NewspaperExpress e=(NewspaperExpress)data;
			try{
				String datestring1=e.tarih.substring(0, 10);
				 SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
				
				 SimpleDateFormat formatold = new SimpleDateFormat("yyyy-MM-dd");
				 Date date = formatold.parse(datestring1);
				 String formatted=format.format(date);
				 datetv.setText(formatted);
			}
			catch(Exception x){}
			// `b_resim` is loaded directly as a URL, with no wrapping.
			wiew.loadUrl(e.b_resim);
		}
		else if(type==DetailType.project)
		{

			if(projtype==ProjectType.presindahouse)
			{
				PresidentIndaHouse pres=(PresidentIndaHouse)data;
				try{
					String datestring1=pres.bm_tarih.substring(0, 10);
					 SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
					
					 SimpleDateFormat formatold = new SimpleDateFormat("yyyy-MM-dd");
					 Date date = formatold.parse(datestring1);
					 String formatted=format.format(date);
					 datetv.setText(formatted);
				}
				catch(Exception x){}
					// The image URL is HTML-escaped before it goes into the `src` attribute.
					String pictureurl="<img src=\""+TextUtils.htmlEncode(pres.spotres)+"\"  width=\"100%%\" style=\"float:left\"/>\n";
				wiew.loadDataWithBaseURL("", Utils.HTMLUtils.FixHTML(pictureurl), "text/html", "utf-8", "");
			}
			else{
				Project project=(Project)data;
				datetv.setText("");
				String html=htmlwrapper.correctlinks(Utils.HTMLUtils.CleanJunks(project.p_icerik));
				html=htmlwrapper.wrapcontent(html, project, htmlwrapper.contenttype.project);
				wiew.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
			}
			
		}
		else if(type==DetailType.event)
		{
			Event e=(Event)data;
			try{
				String datestring1=e.e_tarih.substring(0, 10);
				 SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
				
				 SimpleDateFormat formatold = new SimpleDateFormat("yyyy-MM-dd");
				 Date date = formatold.parse(datestring1);
				 String formatted=format.format(date);
				 datetv.setText(formatted);
			}
			catch(Exception x){}
			
			// Events show only the escaped name inside a div, loaded with `loadData` rather than
			// with a base URL.
			String html=HTMLUtils.GetHTMLStartTags()+"<div>"+TextUtils.htmlEncode(e.e_adi)+HTMLUtils.GetHTMLEndTags();
			wiew.loadData(html, "text/html; charset=utf-8", "utf-8");
		}
		else if(type==DetailType.movie){
			Cinema c=(Cinema)data;
		TextView seanstv=(TextView)findViewById(R.id.seans_tv);
		seanstv.setVisibility(View.VISIBLE);
		// The showtimes from `e_saat` follow a fixed label. The view is made visible here and not
		// hidden again by this code.
		seanstv.setText("Seanslar:"+c.e_saat);
			try{
				String datestring1=c.e_tarih.substring(0, 10);
				 SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
				
				 SimpleDateFormat formatold = new SimpleDateFormat("yyyy-MM-dd");
				 Date date = formatold.parse(datestring1);
				 String formatted=format.format(date);
				 datetv.setText(formatted);
			}catch(Exception x){}
			
			// The movie image path is built from `e_id`, so only the picture is rendered and no
			// text.
			String imagepath="http://www.osmangazi.bel.tr/images/etkinlik/"+c.e_id+"/k.jpg";
			String imageString = "<img src=\""+ imagepath +"\" "+ "width=\"100%%\" />";
			String html="<html><head></head><body>"+imageString+"</body></html>";
			
			wiew.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
		
		}
		else if(type==DetailType.councilagenda)
		{
			CouncilAgenda cad=(CouncilAgenda)data;
			try{
				String datestring1=cad.mg_tarih.substring(0, 10);
				 SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
				
				 SimpleDateFormat formatold = new SimpleDateFormat("yyyy-MM-dd");
				 Date date = formatold.parse(datestring1);
				 String formatted=format.format(date);
				 datetv.setText(formatted);
			}
			catch(Exception x){}
				wiew.loadDataWithBaseURL("", Utils.HTMLUtils.FixHTML(cad.mg_icerik), "text/html", "utf-8", "");
				
		}
		else if(type==DetailType.decision)
		{
			CouncilAgenda cad=(CouncilAgenda)data;
			try{
				String datestring1=cad.mg_tarih.substring(0, 10);
				 SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
				
				 SimpleDateFormat formatold = new SimpleDateFormat("yyyy-MM-dd");
				 Date date = formatold.parse(datestring1);
				 String formatted=format.format(date);
				 datetv.setText(formatted);
			}
			catch(Exception x){
		}
				wiew.loadDataWithBaseURL("", Utils.HTMLUtils.FixHTML(cad.mg_icerik), "text/html", "utf-8", "");
				
		}
		// Runs after every branch, and also when no branch matches. An exception thrown earlier in
		// this method skips it.
		DialogUtils.ReleaseProgressDialog();
	}
	/**
	 * Builds a calendar edit intent for the current movie or event, ending two hours after the
	 * start. Dates carry no time of day, so "2015-03-07" starts at 00:00 and ends at 02:00. A
	 * movie parses only the first 10 characters. An event parses all of `e_tarih` with newlines
	 * removed, and `parse` ignores any trailing text. For events the location is the raw
	 * `km_koordinat` string.
	 */
	public void alarmclick(View v){
		
		Date startdate=null;
		Date enddate=null;
		
		String title="";
		String location="";
		if(type==DetailType.movie)
		{		Cinema cinema=(Cinema)data;

		try{
			String datestring1=cinema.e_tarih.substring(0, 10);

			 SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			 
			 Date date = format.parse(datestring1);
			 title=cinema.e_adi;
			 location=cinema.e_yeri_diger;
			 startdate=date;enddate=new Date(startdate.getTime());
			 enddate.setHours(startdate.getHours()+2);
		}
		catch(Exception x){
			x.printStackTrace();
		}	}
		else if(type==DetailType.event)
		{
		try{
		
			
			Event ev=(Event)data;
			
			 location=ev.km_koordinat;
			 title=ev.e_adi;
			 startdate = new SimpleDateFormat("yyyy-MM-dd").parse(ev.e_tarih.replace("\n", ""));
			 enddate=new Date(startdate.getTime());
			 enddate.setHours(startdate.getHours()+2);
		}
		catch(Exception x){
			
		}
		}

			// Reached with null dates when parsing failed or the type is neither movie nor event;
			// nothing is shown then.
			if(startdate==null||enddate==null)return;
		Intent calendarintent = new Intent(Intent.ACTION_EDIT);
		calendarintent.setType("vnd.android.cursor.item/event");
		calendarintent.putExtra("beginTime", startdate.getTime());
		calendarintent.putExtra("endTime", enddate.getTime());
		calendarintent.putExtra("title", title);
		calendarintent.putExtra("eventLocation", location);
		startActivity(calendarintent);
		
	}
	public int index=0;
	/**
	 * Opens directions from the device's current location to the item, sending the intent
	 * explicitly to the Maps activity component. For events the destination is `km_koordinat`
	 * split at the comma as "lat,lon"; a value without a comma throws and shows the alert. Movies
	 * always use the fixed coordinates below. A null location, or a missing Maps app (the start
	 * call then throws), is also caught and shows the alert.
	 */
	public void locationclick(View v){
		WebPage.title="Yol Tarifi";
		if(type==DetailType.event)
		{
			Event data=(Event)DetailsPage.data;
			
			LocationUtils lu=new LocationUtils(dp);
			try{
			android.location.Location loc=lu.GetLocation();
				
			String elat=(data.km_koordinat.split("\\,")[0]); 
			String elon=data.km_koordinat.split("\\,")[1];
			
			
			    Intent intent = new Intent( android.content.Intent.ACTION_VIEW, 
			        Uri.parse("http://maps.google.com/maps?saddr="+loc.getLatitude()+","+loc.getLongitude()+"&daddr="+elat+","+elon));
			    intent.setClassName("com.google.android.apps.maps","com.google.android.maps.MapsActivity");
			    startActivity(intent);
			}
			catch(Exception x){
				DialogUtils.ShowAlert(dp, "Uyarı", "Haritalar açılırken sorun oluştu. Lütfen cihazınızın Google haritaları kütüphanesine sahip olduğundan emin olun.");
			}
		}else if(type==DetailType.movie){
		Cinema data=(Cinema)DetailsPage.data;
			LocationUtils lu=new LocationUtils(dp);
			try{
			android.location.Location loc=lu.GetLocation();
				
			String elat="40.243813";
			String elon="28.971781";
			
			
			    Intent intent = new Intent( android.content.Intent.ACTION_VIEW, 
			        Uri.parse("http://maps.google.com/maps?saddr="+loc.getLatitude()+","+loc.getLongitude()+"&daddr="+elat+","+elon));
			    intent.setClassName("com.google.android.apps.maps","com.google.android.maps.MapsActivity");
			    startActivity(intent);
			}
			catch(Exception x){
				DialogUtils.ShowAlert(dp, "Uyarı", "Koordinat Verilmemiş");
			}
		
		
		
		}
	}
	/**
	 * Stops at the last element. Because `data` is static and replaced here, the calendar,
	 * location and share handlers act on the new item.
	 */
	public void nextclick(View v){
		
		
		if(index<list.size()-1){
			index++;
			data=list.get(index);
			FillData();
		}
		
	}
	public void prevclick(View v)
	{
		if(index>0){
			index--;
			data=list.get(index);
			FillData();
		}
	}
	
	/**
	 * Offers two choices: 0 sends the link through a share chooser and 1 dismisses the dialog. The
	 * link is chosen from `type` when a choice is clicked. Event and decision have no branch and
	 * share an empty string.
	 */
	public void shareclick(View v){
		
		String[] choices=new String[]{
				"Uygulama Seç",
				"Vazgeç"
		};
		

		
		AlertDialog.Builder builder=new AlertDialog.Builder(dp);
		builder.setTitle("Paylaş");
		builder.setItems(choices, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {

				String link="";
				
				if(type==DetailType.news)
				{
					News n=(News)data;
					
					if(n.link!=null)
					{
						if(!n.link.contentEquals(""))
						{link=n.link;}
						else{
							link="http://www.osmangazi.bel.tr/sayfa.asp?mdl=haber&param="+n.id;
						}
					}
					else{
						link="http://www.osmangazi.bel.tr/sayfa.asp?mdl=haber&param="+n.id;
						}
					}
				
				
				if(type==DetailType.anouncement){
					Anouncement a=(Anouncement)data;
					try{
					// Turns a relative "/sayfa" link into a full site address; a null link throws
					// here, and the catch leaves the link empty.
					link=a.link.replace("/sayfa", "http://www.osmangazi.bel.tr/sayfa/");
					}
					catch(Exception x){}	
				}
				
				if(type==DetailType.hisar)
				{
					
					NewspaperExpress e=(NewspaperExpress)data;
					link=e.b_resim;
					
				}
					if(type==DetailType.project)
					{
						
						// Skips the `Project` cast for presindahouse, where `data` is a
						// `PresidentIndaHouse`; city, study and vision all build the same link
						// from `p_id`.
						Project project=projtype==ProjectType.presindahouse?null:(Project)data;
						
						if(projtype==ProjectType.city){														
							link="http://www.osmangazi.bel.tr/sayfa.asp?mdl=calismalar&param="+project.p_id.replace("\n", "");
						}

						if(projtype==ProjectType.presindahouse)
						{
							PresidentIndaHouse pres=(PresidentIndaHouse)data;
							link="http://www.osmangazi.bel.tr/sayfa.asp?mdl=baskanMahallemizde&param="+pres.bm_id.replace("\n", "");
						}
						if(projtype==ProjectType.study)
						{
							link="http://www.osmangazi.bel.tr/sayfa.asp?mdl=calismalar&param="+project.p_id.replace("\n", "");
						}
						if(projtype==ProjectType.vision)
						{
							link="http://www.osmangazi.bel.tr/sayfa.asp?mdl=calismalar&param="+project.p_id.replace("\n", "");
						}
						
						
					}
					if(type==DetailType.movie)
					{
						Cinema data=(Cinema)DetailsPage.data;
						link="http://www.osmangazi.bel.tr/sayfa.asp?mdl=akpinarSinema";
					}
					if(type==DetailType.councilagenda){
						
						link="http://www.osmangazi.bel.tr/sayfa.asp?mdl=meclisGundemi";
					}
				
					if(which==0){
	        		        Intent shareIntent = new Intent(Intent.ACTION_SEND);
	        		        
	        		        shareIntent.setType("text/plain");
	        		        shareIntent.putExtra(Intent.EXTRA_TEXT, link);
	        		        startActivity(Intent.createChooser(shareIntent,"Paylaş"));
				
					}else{
						if(dialog!=null){
							dialog.dismiss();
						}
					}
				
			}
		});
		
		AlertDialog dialog=builder.create();
		dialog.show();
		
	}
}
