/*
 * Lists either Project or PresidentIndaHouse entries as rows with lazily loaded images, chosen by
 * a static flag that the launching screen sets. Each row keeps its source object as data. Tapping
 * a row passes that object, the full list being shown and a project kind to DetailsPage through
 * its statics, then starts it.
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

import tr.valderix.osmangazi.data.PresidentIndaHouse;
import tr.valderix.osmangazi.data.Project;

/**
 * Shows preslist when presidentindahouse is true, otherwise list. All of these statics must be set
 * before launch; while presidentindahouse is null the screen closes at once.
 */
public class ProjectsContainer extends Activity {
	HeaderWithBack hwob;
	ProjectsContainer pc;
	public static ArrayList<Project> list;
	public static ArrayList<PresidentIndaHouse> preslist;
	public static Boolean presidentindahouse;
	public static String title;
	LinearLayout container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (presidentindahouse == null) { finish(); return; }
		Splash.SetStyles();
		setContentView(R.layout.projectscontainer);

		hwob = (HeaderWithBack) findViewById(R.id.header);
		pc = this;
		// LazyImageView takes its activity and path type from static fields, so both are set
		// before building the rows that create the image views.
		LazyImageView.activity = pc;
		hwob.GetArrow().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		hwob.SetHeaderText(title + " ");
		container = (LinearLayout) findViewById(R.id.container);
		// Screen width in pixels, passed to every row together with the row's zero-based position
		// from counter.
		int devicewidth = 0;
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		devicewidth = metrics.widthPixels;
		int counter = 0;
		if (presidentindahouse) {
			LazyImageView.imagepathtype = LazyImageView.ImagePathType.presindahouse;
			for (PresidentIndaHouse p : preslist) {
				// These entries supply no summary or status, so empty strings fill those row
				// slots.
				LazyListItemA lsitem = new LazyListItemA(pc, p.bm_adi, "",
						p.spotres_k, p, LazyImageView.ImageResourceType.URL, counter,
						devicewidth,"");
				container.addView(lsitem);
				lsitem.setOnClickListener(clickListener);
				counter++;
			}
		} else {
			LazyImageView.imagepathtype = LazyImageView.ImagePathType.commontype;
			for (Project p : list) {
				LazyListItemA lsitem = new LazyListItemA(pc, p.p_adi, p.p_ozet,
						p.spotres_k, p, LazyImageView.ImageResourceType.URL, counter,
						devicewidth,p.pt_durum);
				container.addView(lsitem);
				lsitem.setOnClickListener(clickListener);
				counter++;
			}
		}
	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			final LazyListItemA item = (LazyListItemA) v;
			UIUtils.ClickEffect(item.GetContainer(), pc);
			DetailsPage.data = item.GetData();
			DetailsPage.type = DetailsPage.DetailType.project;
			// Copies the whole list being shown, not just the tapped entry, so DetailsPage
			// receives the chosen item in data and all its siblings in list.
			ArrayList<Object> objects = new ArrayList<Object>();
			if (presidentindahouse) {
				DetailsPage.projtype = DetailsPage.ProjectType.presindahouse;
				for (PresidentIndaHouse p : preslist) {
					objects.add(p);
				}
			} else {
				DetailsPage.projtype = DetailsPage.ProjectType.city;
				for (Project p : list) {
					objects.add(p);
				}
			}
			DetailsPage.list = objects;
			pc.startActivity(new Intent(pc, DetailsPage.class));
		}
	};
}
