/*
 * Shows the issues in the static list, one row per issue with a month title and a formatted date.
 * Tapping a row passes that issue, a copy of the whole list and the hisar type to DetailsPage
 * through its static fields. The list must be set before launch; otherwise the screen closes at
 * once.
 */
package tr.valderix.osmangazi;

import Utils.UIUtils;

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

import tr.valderix.osmangazi.data.NewspaperExpress;

public class HisarMain extends Activity {

	public static ArrayList<NewspaperExpress> list = null;
	HisarMain hm;
	LinearLayout container;
	HeaderWithBack hwob;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		if (list == null) { finish(); return; }
		Splash.SetStyles();
		setContentView(R.layout.hisarmain);
		hm = this;

		hwob = (HeaderWithBack) findViewById(R.id.header);
		container = (LinearLayout) findViewById(R.id.newscontainer);		

		// The global layout type is keepratio only while this screen builds its rows, and is set
		// back to fitscreen once they are built.
		LazyImageView.LAYOUT_TYPE_GLOBAL = LazyImageView.LayoutType.keepratio;

		hwob.GetArrow().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		LazyImageView.activity = this;
		LazyImageView.imagepathtype = LazyImageView.ImagePathType.osmangazihaber;
		
		int i = 0;
		for (NewspaperExpress mag : list) 
		{
			String date = mag.tarih;
			// The first ten characters of tarih are parsed as yyyy-MM-dd and shown as day, Aylar
			// and year. For example, a prefix ending in -05 gives day 5, and 1900 is added back
			// because getYear counts from 1900. If tarih is shorter than ten characters or does
			// not parse, the exception is swallowed and the raw tarih is shown.
			try{
				 String dt = mag.tarih.substring(0, 10);
				 SimpleDateFormat sdfout = new SimpleDateFormat("dd.MM.yyyy");
				 SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				 Date datenew = formatter.parse(dt);
				 date = datenew.getDate()+" "+mag.Aylar +" "+(datenew.getYear()+1900);
			}
			catch(Exception e){}
			
			// i gives each row its position in the list.
			LazyListItemA lA = new LazyListItemA(hm, mag.Aylar + " Sayısı", date,
					"http://www.municipality.example/images/hisarExpress/38/k.jpg", mag, LazyImageView.ImageResourceType.URL, i);
			
            container.addView(lA);
            lA.setOnClickListener(clickListener);
            i++;
		}
		
		LazyImageView.LAYOUT_TYPE_GLOBAL = LazyImageView.LayoutType.fitscreen;
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			LazyListItemA lA = (LazyListItemA) v;
			UIUtils.ClickEffect(lA.GetContainer(), hm);
			
			DetailsPage.data = lA.GetData();
			DetailsPage.type = DetailsPage.DetailType.hisar;
			
			// The issues are copied into an ArrayList<Object> because that is the type
			// DetailsPage.list takes, and an ArrayList<NewspaperExpress> cannot be assigned to it.
			ArrayList<Object> objlist = new ArrayList<Object>();
			for (NewspaperExpress d : list) {
				objlist.add(d);
			}
			DetailsPage.list = objlist;
			
			hm.startActivity(new Intent(hm,DetailsPage.class));
		}
	};
}
