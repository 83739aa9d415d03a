/*
 * Offers an events item and a cinema item. Each click shows a progress dialog, stores its SOAP
 * action in the static WebData.currentmethod and starts an async request. The shared oncomplete
 * listener branches on that stored action: it parses the "Table" rows into Cinema or Event
 * objects, hands them to AKMCinema or Events through static fields, and opens that screen.
 * currentmethod must be set before the request, because the completion reads it to choose the
 * branch.
 */
package tr.valderix.osmangazi;

import Connectors.WSHttpConnector;

import Parsers.XmlToArrayList;

import Utils.DialogUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dk.fenrotix.components.CalendarView;
import com.dk.fenrotix.components.HeaderWithBack;
import com.dk.fenrotix.components.IconListItemA;
import com.dk.fenrotix.data.CalendarDataContainer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import tr.valderix.osmangazi.data.Cinema;
import tr.valderix.osmangazi.data.Event;
import tr.valderix.osmangazi.data.WebData;

@SuppressLint("SimpleDateFormat")
public class EventsMain extends Activity {
	IconListItemA  events,cinema;
	HeaderWithBack hwob;
	WSHttpConnector connector = new WSHttpConnector(WebData.ServiceURL,15000,15000,WebData.ServiceHOST);
	EventsMain em=null;
	
	WSHttpConnector.OnCompleteListener oncomplete=new WSHttpConnector.OnCompleteListener() {
		
		
		@SuppressWarnings("unchecked")
		@Override
		public void OnComplete(int status, String response) {
			// The status is not examined; a failed reply shows up as an exception in the parsing
			// below and ends in the alert.
			DialogUtils.ReleaseProgressDialog();
			try
			{
			if(WebData.currentmethod.contentEquals("http://tempuri.org/Sinema"))
			{
				XmlToArrayList parser=new XmlToArrayList();
				// Newlines are removed before the rows are parsed.
				ArrayList<Object> list=parser.GetObjects(response.replace("\n", ""), "Table", Cinema.class);
				ArrayList<Cinema> movies=new ArrayList<Cinema>();
				for (Object object : list) {
					movies.add((Cinema)object);
				}
				AKMCinema.list= movies;
				em.startActivity(new Intent(em,AKMCinema.class));
			}
			else if(WebData.currentmethod.contentEquals("http://tempuri.org/Etkinlikler"))
			{
				XmlToArrayList parser=new XmlToArrayList();
				ArrayList<Object>list=parser.GetObjects(response.replace("\n", ""), "Table", Event.class);
				ArrayList<CalendarDataContainer> containers=new ArrayList<CalendarDataContainer>();
				for (Object object : list) {
					CalendarDataContainer container=new CalendarDataContainer();
					container.data =object;
					Event event= (Event)object;
					
					try {
						// Only the first ten characters are parsed, as yyyy-MM-dd. A shorter value
						// throws outside the ParseException catch and ends in the alert; a
						// ParseException leaves date as the container was built, and the container
						// is still added.
						String dateString = event.e_tarih.replace("\n", "").substring(0, 10); 
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						container.date = sdf.parse(dateString);
						
						
					} catch (ParseException e) {
						e.printStackTrace();
					}

						
					containers.add(container);
				}
				// The static list is set before Events starts, because Events reads it in
				// onCreate.
				CalendarView.datacontainers= containers;
				em.startActivity(new Intent(em,Events.class));
			}
			
			
			}catch(Exception e){
				
				DialogUtils.ShowAlert(em, "Uyarı!", "Veriler alınırken sorun oluştu. Lütfen bağlantınızı kontrol edip tekrar deneyin.");
			}
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		Splash.SetStyles();
		setContentView(R.layout.eventsmain);
		em=this;
		hwob=(HeaderWithBack)findViewById(R.id.header);
		hwob.GetArrow().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			
			}
		});
		
		events=(IconListItemA)findViewById(R.id.eventsitem);
		cinema=(IconListItemA)findViewById(R.id.cinemaitem);
		events.SetLabel("ETKİNLİKLER");
		cinema.SetLabel("A.K.M. SİNEMA");
		events.SetIcon(getResources().getDrawable(R.drawable.eventsico));
		cinema.SetIcon(getResources().getDrawable(R.drawable.videoicon));

		
		
	}
	public void eventsclick(View v)
	{
		DialogUtils.ShowProgressDialog(em, "Lütfen Bekleyin", "Etkinlikler Alınıyor..");
		// Set before the request so the shared listener picks the events branch.
		WebData.currentmethod="http://tempuri.org/Etkinlikler";
		connector.AddListener(oncomplete,true );
			connector.GetSoapResultAsync(WebData.EkinliklerEnvelope(), "http://tempuri.org/Etkinlikler");	
	}
	
	public void cinemaclick(View v)
	{
		DialogUtils.ShowProgressDialog(em, "Lütfen Bekleyin", "Seanslar Alınıyor..");
		// Set before the request so the shared listener picks the cinema branch.
		WebData.currentmethod="http://tempuri.org/Sinema";
		connector.AddListener(oncomplete,true );
			connector.GetSoapResultAsync(WebData.SinemaEnvelope(), "http://tempuri.org/Sinema");
	}

}
