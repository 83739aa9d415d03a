/*
 * Lists the news items in the static list as lazily loaded rows in a vertical container. Tapping a
 * row passes that item, its type and the whole list to DetailsPage through static fields, then
 * opens DetailsPage. A caller must set list before this activity starts, otherwise it closes at
 * once. Both exits, the header arrow and the system back button, reset LazyImageView's global
 * layout type to fitscreen.
 */
package tr.valderix.osmangazi;

import Utils.UIUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dk.fenrotix.components.HeaderWithBack;
import com.dk.fenrotix.components.LazyImageView;
import com.dk.fenrotix.components.LazyListItemA;

import java.util.ArrayList;

import tr.valderix.osmangazi.data.News;

public class NewsMain extends Activity
{
	/**
	 * Holds this activity for use inside the anonymous listeners.
	 */
	NewsMain nm;
	HeaderWithBack hwob;
	LinearLayout container;
	/**
	 * Shared input: must be assigned before this activity starts; it is read both when rows are
	 * built and when one is tapped.
	 */
	public static ArrayList<News> list=null;
	@Override
	public void onBackPressed()
	{
		// Restores the shared layout type before leaving, so other screens using LazyImageView get
		// fitscreen again.
		LazyImageView.LAYOUT_TYPE_GLOBAL=LazyImageView.LayoutType.fitscreen;
		super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (list == null) { finish(); return; }
		Splash.SetStyles();
		setContentView(R.layout.newsmain);
		nm=this;
		hwob=(HeaderWithBack)findViewById(R.id.header);
		container=(LinearLayout)findViewById(R.id.newscontainer);
		hwob.GetArrow().setOnClickListener(new View.OnClickListener()
		{			
			@Override
			public void onClick(View arg0)
			{
				LazyImageView.LAYOUT_TYPE_GLOBAL=LazyImageView.LayoutType.fitscreen;
				finish();			
			}
		});
		int index=0;
		// LazyImageView is configured through static fields, so the activity and the path type
		// must be set before any row is created.
		LazyImageView.activity=nm;
		LazyImageView.imagepathtype=LazyImageView.ImagePathType.commontype;
		WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		// The screen width in pixels is passed to every row.
		int actualwidth=metrics.widthPixels;
		for(News tmp : list)
		{
			// index gives the row's position in list.
			LazyListItemA item=new LazyListItemA(nm,tmp.baslik,tmp.ozet,tmp.spotres_k,tmp,LazyImageView.ImageResourceType.URL,index,actualwidth,"newsmain");
			container.addView(item);
			item.setOnClickListener(clickListener);
			index++;
		}
		
	}
	View.OnClickListener clickListener=new View.OnClickListener()
	{		
		@Override
		public void onClick(View v)
		{
			LazyListItemA item=(LazyListItemA)v;
			UIUtils.ClickEffect(item.GetContainer(), nm);
			// DetailsPage reads these static fields, so all of them are assigned before
			// startActivity; the list is passed as a new ArrayList<Object> holding the same News
			// objects.
			DetailsPage.data=item.GetData();
			DetailsPage.type=DetailsPage.DetailType.news;
			ArrayList<Object> data=new ArrayList<Object>();
			for(News tmp2:list)
				data.add(tmp2);
			DetailsPage.list=data;
			Intent intent = new Intent(nm,DetailsPage.class);
			nm.startActivity(intent);			
		}
	};
}
