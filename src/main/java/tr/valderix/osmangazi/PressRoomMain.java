/*
 * Presents four menu rows, for news, announcements, the Hisar newspaper and the Hisar magazine,
 * each of which starts an asynchronous web service call. Each click handler records its call in
 * the static WebData.currentmethod before sending it. The shared DataComplete listener reads that
 * field to choose the row type to parse and the screen to open: NewsMain, AnouncementsMain, or
 * HisarGrouped with issues grouped by groupbyyear. Because one field names the pending call, each
 * handler sets it before its request starts.
 */
package tr.valderix.osmangazi;

import Connectors.WSHttpConnector;

import Parsers.XmlToArrayList;

import Utils.DialogUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.dk.fenrotix.components.HeaderWithBack;
import com.dk.fenrotix.components.IconListItemA;

import java.util.ArrayList;

import tr.valderix.osmangazi.data.Anouncement;
import tr.valderix.osmangazi.data.News;
import tr.valderix.osmangazi.data.NewspaperExpress;
import tr.valderix.osmangazi.data.WebData;

public class PressRoomMain extends Activity {

	HeaderWithBack hwob;
	PressRoomMain prm;
	
	IconListItemA news, anouncements, hisar, dergi;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Splash.SetStyles();
		
		setContentView(R.layout.pressroommain);
		
		prm = this;
		
		hwob = (HeaderWithBack) this.findViewById(R.id.header);
		news = (IconListItemA)findViewById(R.id.newsitem);
		anouncements = (IconListItemA)findViewById(R.id.anounceitem);
		hisar = (IconListItemA)findViewById(R.id.hisaritem);
		dergi = (IconListItemA)findViewById(R.id.hisardergiitem);
		
		hwob.GetArrow().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PressRoomMain.this.finish();
			}
		});
	
		// The four rows get the same styling; only the icon and the label differ, and both Hisar
		// rows share one icon.
		news.SetArrowVisibility(false);
		anouncements.SetArrowVisibility(false);
		hisar.SetArrowVisibility(false);
		dergi.SetArrowVisibility(false);
		
		news.SetIcon(this.getResources().getDrawable(R.drawable.newsico));
		hisar.SetIcon(this.getResources().getDrawable(R.drawable.hisarico));
		dergi.SetIcon(this.getResources().getDrawable(R.drawable.hisarico));
		anouncements.SetIcon(this.getResources().getDrawable(R.drawable.anounceico));
		
		news.SetLabel("HABERLER");
		anouncements.SetLabel("DUYURULAR");
		hisar.SetLabel("GAZETE HİSAR");
		dergi.SetLabel("HİSAR DERGİ");
		
		news.SetFontColor("#03598f");
		anouncements.SetFontColor("#03598f");
		hisar.SetFontColor("#03598f");
		dergi.SetFontColor("#03598f");	
		
		news.SetLabelGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		anouncements.SetLabelGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		hisar.SetLabelGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		dergi.SetLabelGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
	}

	/**
	 * One connector serves all four requests, and each click adds DataComplete to it again before
	 * sending.
	 */
	WSHttpConnector connector = new WSHttpConnector(WebData.ServiceURL, 15000, 15000, WebData.ServiceHOST);
	WSHttpConnector.OnCompleteListener DataComplete = new WSHttpConnector.OnCompleteListener() {
		
		@Override
		public void OnComplete(int status, String response) {
			// Released before parsing so both the success path and the error path close the
			// dialog.
			DialogUtils.ReleaseProgressDialog();
			try {
				// A failed call has no rows to list: it ends in the alert below.
				if(status != WSHttpConnector.SUCCESS)
					throw new Exception();
				// The branch follows the last request started, not the content of the reply, so
				// each reply is read as the type of the button pressed most recently.
				if(WebData.currentmethod == "http://tempuri.org/Haber")
				{
					XmlToArrayList parser = new XmlToArrayList();
					ArrayList<Object> list = parser.GetObjects(response.replace("\n",  ""), "Table", News.class);					
					ArrayList<News> newslist = new ArrayList<News>();
					for (Object object : list) {
						newslist.add((News)object);
					}
					// NewsMain receives its rows through a static field set right before the
					// start.
					NewsMain.list = newslist;
					prm.startActivity(new Intent(prm, NewsMain.class));					
				}
				else if(WebData.currentmethod == "http://tempuri.org/Duyurular")
				{
					XmlToArrayList parser = new XmlToArrayList();
					ArrayList<Object> list = parser.GetObjects(response.replace("\n",  ""), "Table", Anouncement.class);					
					ArrayList<Anouncement> anouncelist = new ArrayList<Anouncement>();
					for (Object object : list) {
						anouncelist.add((Anouncement)object);
					}
					AnouncementsMain.list = anouncelist;
					prm.startActivity(new Intent(prm, AnouncementsMain.class));	
				}
				else if(WebData.currentmethod == "http://tempuri.org/Hisar"
						||
						WebData.currentmethod == "http://tempuri.org/HisarDergi"
						){
					// Newspaper and magazine replies share one row type and the same grouped
					// screen.
					XmlToArrayList parser = new XmlToArrayList();
					ArrayList<Object> list = parser.GetObjects(response.replace("\n",  ""), "Table", NewspaperExpress.class);					
					ArrayList<NewspaperExpress> newspaperlist = new ArrayList<NewspaperExpress>();
					for (Object object : list) {
						newspaperlist.add((NewspaperExpress)object);
					}
					ArrayList<ArrayList<NewspaperExpress>> yeargroups = groupbyyear(newspaperlist);
					// Set on every launch, so HisarGrouped always gets the same flag from this
					// path.
					HisarGrouped.isMonth = false;
					HisarGrouped.yeargroups = yeargroups;
					prm.startActivity(new Intent(prm, HisarGrouped.class));					
				}
				
			} catch (Exception e) {
				// A failed status, a parse or cast error, and an Aylar with no underscore in
				// groupbyyear all end in this alert.
				DialogUtils.ShowAlert(PressRoomMain.this, "Hata!", "Data işlenirken bir sorun oluştu. Lütfen tekrar deneyin.");
			}
		}
	};	
	
	/**
	 * Sets currentmethod first so DataComplete parses the reply as News rows.
	 */
	public void newclick(View v)
	{		
		WebData.currentmethod = "http://tempuri.org/Haber";
		DialogUtils.ShowProgressDialog(PressRoomMain.this, "Lütfen Bekleyin", "Haberler Alınıyor..");
		connector.AddListener(DataComplete, true);
		connector.GetSoapResultAsync(WebData.HaberEnvelope(), "http://tempuri.org/Haber");				
	}
	
	public void anounceclick(View v)
	{
		// Sets currentmethod first so DataComplete parses the reply as Anouncement rows.
		WebData.currentmethod = "http://tempuri.org/Duyurular";
		DialogUtils.ShowProgressDialog(prm, "Lütfen Bekleyin", "Duyurular Alınıyor..");
		connector.AddListener(DataComplete, true);
		connector.GetSoapResultAsync(WebData.DuyuruEnvelope(), "http://tempuri.org/Duyurular");
	}
	
	public void newspaperclick(View v)
	{
		// Sets currentmethod first so DataComplete parses the reply as NewspaperExpress rows and
		// groups them.
		WebData.currentmethod = "http://tempuri.org/Hisar";
		DialogUtils.ShowProgressDialog(prm, "Lütfen Bekleyin", "Gazeteler Alınıyor..");
		connector.AddListener(DataComplete, true);
		connector.GetSoapResultAsync(WebData.HisarEnvelope(), "http://tempuri.org/Hisar");
	}

	public void magazineclick(View v)
	{
		// Uses the same NewspaperExpress branch as the newspaper, selected by its own method
		// string.
		WebData.currentmethod = "http://tempuri.org/HisarDergi";
		DialogUtils.ShowProgressDialog(prm, "Lütfen Bekleyin", "Dergiler Alınıyor..");
		connector.AddListener(DataComplete, true);
		connector.GetSoapResultAsync(WebData.HisarDergiEnvelope(), "http://tempuri.org/HisarDergi");
	}
	
	/**
	 * Groups issues by the second underscore-separated field of Aylar, keeping first-seen order
	 * for both the groups and their members. For example, 3_2014, 5_2013 and 7_2014 give [[3_2014,
	 * 7_2014], [5_2013]]. An empty input returns an empty list.
	 */
	public ArrayList<ArrayList<NewspaperExpress>> groupbyyear(ArrayList<NewspaperExpress> list){
		
		ArrayList<ArrayList<NewspaperExpress>> rlist = new ArrayList<ArrayList<NewspaperExpress>>();
		
		for (NewspaperExpress newspaperExpress : list) {
			// The first issue always starts a group, so the comparison below never reads from an
			// empty list.
			if(rlist.size() < 1){
				ArrayList<NewspaperExpress> newyl = new ArrayList<NewspaperExpress>();
				newyl.add(newspaperExpress);
				rlist.add(newyl);
			}
			else{				
				Boolean found = false;
				for (ArrayList<NewspaperExpress> a1 : rlist) {
					// Each group is keyed by its first member. An Aylar with no underscore throws
					// ArrayIndexOutOfBoundsException, which reaches DataComplete's catch.
					if(a1.get(0).Aylar.split("\\_")[1].contentEquals(newspaperExpress.Aylar.split("\\_")[1]))
					{
						found = true;
						a1.add(newspaperExpress);
						break;
					}
				}
				// Groups are scanned linearly, so cost grows with issues times groups.
				if(!found){
					ArrayList<NewspaperExpress> newyl = new ArrayList<NewspaperExpress>();
					newyl.add(newspaperExpress);
					rlist.add(newyl);
				}
			}
		}
		return rlist;
	}	
}
