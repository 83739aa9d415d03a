/*
 * Lists today's cinema events from a static list that must be filled before this screen starts,
 * and opens DetailsPage for a tapped item. onCreate finishes at once if the list is null;
 * otherwise it adds one LazyListItemA to the container for each event dated today. Tapping an item
 * passes that item's data, the movie detail type and a copy of the whole list to DetailsPage
 * through its static fields, then starts it. LazyImageView's static settings are shared with other
 * screens and are changed here while the items are built.
 */
package tr.valderix.osmangazi;

import Utils.UIUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.dk.fenrotix.components.HeaderWithBack;
import com.dk.fenrotix.components.LazyImageView;
import com.dk.fenrotix.components.LazyListItemA;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import tr.valderix.osmangazi.data.Cinema;

@SuppressLint("SimpleDateFormat")
public class AKMCinema extends Activity {
	AKMCinema akmc;
	HeaderWithBack hwob;
	LinearLayout container;
	public static ArrayList<Cinema> list;

	View.OnClickListener clicklistener = new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
			LazyListItemA l = (LazyListItemA)v;
			UIUtils.ClickEffect(l.GetContainer(), akmc);
			Object dt = l.GetData();
			DetailsPage.type = DetailsPage.DetailType.movie;
			DetailsPage.data = dt;
			// The copy holds every cinema in list, including those not shown because they are not
			// dated today.
			ArrayList<Object> finallist = new ArrayList<Object>();
			for(Cinema ssr:list)
				finallist.add(ssr);
			DetailsPage.list = finallist;
			akmc.startActivity(new Intent(akmc,DetailsPage.class));	
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (list == null) { finish(); return; }
		Splash.SetStyles();
		setContentView(R.layout.akmcinema);
		akmc = this;		
		hwob = (HeaderWithBack) findViewById(R.id.header);
		hwob.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();				
			}
		});		
		container = (LinearLayout) findViewById(R.id.cinemacontainer);
		LazyImageView.activity = this;
		LazyImageView.imagepathtype = LazyImageView.ImagePathType.osmangazihaber;
		// keepratio is in force only while the items are created and is reset to fitscreen after
		// the loop.
		LazyImageView.LAYOUT_TYPE_GLOBAL = LazyImageView.LayoutType.keepratio;
		// only events taking place today are listed
		for(Cinema c:list)
		{
			 String e_tarih = c.e_tarih;
			 try {
			 // The first ten characters are read as year-month-day and shown as day.month.year. A
			 // string shorter than ten characters, a null date or a non-matching pattern throws,
			 // and the empty catch skips that event.
			 String datestring1 = c.e_tarih.substring(0,10);
			
				 SimpleDateFormat format  = new SimpleDateFormat("dd.MM.yyyy");
				 SimpleDateFormat formatold  = new SimpleDateFormat("yyyy-MM-dd");
				 Date date = formatold.parse(datestring1);
				 Date current = new Date();
				 String period = format.format(date);
				 if(current.getDate()==date.getDate() && current.getMonth()==date.getMonth() && current.getYear()==date.getYear())
				 {
					 // The subtitle combines the formatted date with e_yeri_diger, and the image
					 // URL is built from e_id.
					 LazyListItemA lazylistitem = new LazyListItemA(akmc, c.e_adi, 
							 period + " / " + c.e_yeri_diger, "http://www.cityhall.example/images/etkinlik/" + c.e_id + "/k.jpg", c, LazyImageView.ImageResourceType.URL);
					 container.addView(lazylistitem);
					 lazylistitem.setOnClickListener(clicklistener);
				 }
			 }
			 catch (Exception exc) {}
		}
		LazyImageView.LAYOUT_TYPE_GLOBAL = LazyImageView.LayoutType.fitscreen;
		
	}
	
	

}
