/*
 * Lists announcements from the static list and opens DetailsPage for a tapped one. onCreate builds
 * one LazyListItemA per announcement from its title, summary and image URL, plus its position in
 * the list. Only the header's arrow closes the screen. A tap passes the item's data, the
 * announcement detail type and a copy of the whole list to DetailsPage through its static fields,
 * then starts it.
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

import java.util.ArrayList;

import tr.valderix.osmangazi.data.Anouncement;

public class AnouncementsMain extends Activity {
	AnouncementsMain am;
	HeaderWithBack hwob;	
	LinearLayout container;
	/**
	 * This is null until assigned; while it is null the screen closes at once.
	 */
	public static ArrayList<Anouncement> list=null;
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			LazyListItemA l = (LazyListItemA)v;
			UIUtils.ClickEffect(l.GetContainer(), am);
			
			Object dt = l.GetData();
			DetailsPage.data = dt;
			DetailsPage.type = DetailsPage.DetailType.anouncement;
			// The copy keeps the order of list, so each item's index is also its position in this
			// copy.
			ArrayList<Object> finallist = new ArrayList<Object>();
			for(Anouncement a : list) finallist.add(a);
			DetailsPage.list = finallist;
			am.startActivity(new Intent(am,DetailsPage.class));
					
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (list == null) { finish(); return; }
		Splash.SetStyles();		
		setContentView(R.layout.anouncementmain);
		am = this;		
		hwob = (HeaderWithBack) findViewById(R.id.header);
		container = (LinearLayout) findViewById(R.id.anouncementscontainer);
		hwob.GetArrow().setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) {				
				finish();
			}
		});	
		LazyImageView.activity = this;
		// commontype is used for image paths here, while AKMCinema uses osmangazihaber.
		LazyImageView.imagepathtype = LazyImageView.ImagePathType.commontype;
		// Counts from 0 and is passed to each item as its position in list.
		int index = 0;
		for(Anouncement a : list)
		{
			LazyListItemA lazylistitem = new LazyListItemA
			(am,a.baslik,a.ozet,a.spotres_k,a,LazyImageView.ImageResourceType.URL,index);
			container.addView(lazylistitem);
			lazylistitem.setOnClickListener(clickListener);
			index++;		
		}
	}
	

}
