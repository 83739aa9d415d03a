/*
 * Lists every entry of the static list as an item labelled with its date and opens DetailsPage for
 * the clicked one. Callers such as CouncilAgendaGrouped and CouncilDecisionActivity set the list
 * before starting this activity; if it is null, the activity finishes at once.
 */
package tr.valderix.osmangazi;

import Utils.UIUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.dk.fenrotix.components.HeaderWithBack;
import com.dk.fenrotix.components.IconListItemA;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import tr.valderix.osmangazi.data.CouncilAgenda;

public class CouncilAgendaMain extends Activity {

	public static ArrayList<CouncilAgenda> list;
	LinearLayout container;
	CouncilAgendaMain cam;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (list == null) { finish(); return; }
		Splash.SetStyles();
		this.setContentView(R.layout.councilagendamain);
		
		HeaderWithBack hwob = (HeaderWithBack)findViewById(R.id.header);
		cam = this;
		hwob.GetArrow().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		container = (LinearLayout)findViewById(R.id.councilagendacontainer);
		
		String formatted = "";
		for(CouncilAgenda agd : list){
			formatted = agd.mg_tarih;
			try{
				// The first ten characters are read as yyyy-MM-dd and rewritten as dd.MM.yyyy,
				// e.g. 2015-03-01T00:00:00 becomes 01.03.2015. A null, short or unparsable date
				// leaves the raw mg_tarih as the label.
				String datestring1 = agd.mg_tarih.substring(0, 10);
				SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
				SimpleDateFormat formatold = new SimpleDateFormat("yyyy-MM-dd");
				Date date1 = formatold.parse(datestring1);
				formatted = format.format(date1);
			}
			catch(Exception e){
			}
			IconListItemA item;
			// A type extra equal to "karar" labels items as decisions; any other or missing value
			// labels them as agenda entries.
			if (getIntent().getStringExtra("type") != null && getIntent().getStringExtra("type").equals("karar")) {
				item = new IconListItemA(this, formatted + " Tarihli Karar", R.drawable.osmlogosmall, agd, false);
			} else {
				item = new IconListItemA(this, formatted + " Tarihli Gündem", R.drawable.osmlogosmall, agd, false);
			}

			item.SetFontSize(13);
			container.addView(item);
			item.setOnClickListener(clicklistener);
		}
	}

	View.OnClickListener clicklistener = new View.OnClickListener () {

		@Override
		public void onClick(View v) {
			IconListItemA item = (IconListItemA)v;
			UIUtils.ClickEffect(item.GetContainer(), cam);
			Object data = item.GetData();
			// DetailsPage receives the clicked entry and the whole list, copied into an Object
			// list, through static fields that must be set before startActivity.
			ArrayList<Object> li = new ArrayList<Object>();
			for(CouncilAgenda ca : list){
				li.add(ca);
			}
			DetailsPage.type = DetailsPage.DetailType.councilagenda;
			DetailsPage.data = data;
			DetailsPage.list = li;
			Intent i = new Intent(cam,DetailsPage.class);
			cam.startActivity(i);
		}
		
	};
	
}
