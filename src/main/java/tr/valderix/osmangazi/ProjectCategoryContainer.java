/*
 * Groups a static list of projects by their pt_adi category key, sorts the groups by key and shows
 * one tappable row per group. The launching screen must set the static list and title first.
 * onCreate feeds each project through Add, then OrderBulks reorders the finished groups, and each
 * row carries its own group as data. Tapping a row passes that group and the row label to
 * ProjectsContainer through its static fields and starts it. If list is still null, the screen
 * closes at once.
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

import java.util.ArrayList;
import java.util.Collections;

import tr.valderix.osmangazi.data.PresidentIndaHouse;
import tr.valderix.osmangazi.data.Project;

public class ProjectCategoryContainer extends Activity {
	HeaderWithBack hwob;
	ProjectCategoryContainer pcc;
	/**
	 * Groups of projects: each inner list is non-empty, and all its members share one pt_adi,
	 * compared with contentEquals.
	 */
	ArrayList<ArrayList<Project>> bulks;
	ArrayList<ArrayList<PresidentIndaHouse>> presbulks;
	/**
	 * Written by the launching screen before start and read once in onCreate; nothing here clears
	 * it.
	 */
	public static ArrayList<Project> list;
	public static ArrayList<PresidentIndaHouse> preslist;
	public static String title;
	LinearLayout container;

	public ProjectCategoryContainer() {
		bulks = new ArrayList<ArrayList<Project>>();
		presbulks = new ArrayList<ArrayList<PresidentIndaHouse>>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without the static list there is nothing to group, so the screen closes before any
		// layout is set.
		if (list == null) { finish(); return; }
		Splash.SetStyles();
		setContentView(R.layout.projectcategorycontainer);

		// Kept so the click listener, which is built with the instance, can use this activity as
		// its context; it is set before any row exists, so it is never null when a row is tapped.
		pcc = this;
		hwob = (HeaderWithBack) findViewById(R.id.header);
		hwob.GetArrow().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		hwob.SetHeaderText(title + " ");
		container = (LinearLayout) findViewById(R.id.container);

		// Grouping starts from an empty list on every onCreate, so a second creation does not add
		// onto groups left from an earlier one.
		bulks = new ArrayList<ArrayList<Project>>();

		for (Project p : list) {
			Add(p);
		}
		// Must run after all Add calls because it reads the finished groups. For example, keys met
		// in the order ulasim, egitim, ulasim give groups [ulasim x2, egitim], which are reordered
		// to [egitim, ulasim x2].
		OrderBulks();
		for (ArrayList<Project> b : bulks) {
			IconListItemA item;
			// The first project's pt_adi stands for the whole group. Known keys map to a fixed
			// Turkish label and a per-category icon address, and the group itself is passed as the
			// row's data for the click handler.
			if (b.get(0).pt_adi.equals("16vizyonproje")) {
				item = new IconListItemA(pcc, "16 Vizyon Proje",
						R.drawable.osmlogosmall, b, true, false,"http://city-portal.example/skin/base/images/proje-icon/16vizyonproje.png");
			} else if (b.get(0).pt_adi.equals("egitim")) {
				item = new IconListItemA(pcc, "Eğitim", R.drawable.osmlogosmall,
						b, true, false,"http://city-portal.example/skin/base/images/proje-icon/egitim.png");
			} else if (b.get(0).pt_adi.equals("hizmet-binalari")) {
				item = new IconListItemA(pcc, "Hizmet Binaları",
						R.drawable.osmlogosmall, b, true,
						false,"http://city-portal.example/skin/base/images/proje-icon/hizmet-binalari.png");
			} else if (b.get(0).pt_adi.equals("kentsel-donusum")) {
				item = new IconListItemA(pcc, "Kentsel Dönüşüm",
						R.drawable.osmlogosmall, b, true,
						false,"http://city-portal.example/skin/base/images/proje-icon/kentsel-donusum.png");
			} else if (b.get(0).pt_adi.equals("kultur-merkezleri")) {
				item = new IconListItemA(pcc, "Kültür Merkezleri",
						R.drawable.osmlogosmall, b, true,
						false,"http://city-portal.example/skin/base/images/proje-icon/kultur-merkezleri.png");
			} else if (b.get(0).pt_adi.equals("meydanlar")) {
				item = new IconListItemA(pcc, "Meydanlar",
						R.drawable.osmlogosmall, b, true,
						false,"http://city-portal.example/skin/base/images/proje-icon/meydanlar.png");
			} else if (b.get(0).pt_adi.equals("otoparklar")) {
				item = new IconListItemA(pcc, "Otoparklar",
						R.drawable.osmlogosmall, b, true,
						false,"http://city-portal.example/skin/base/images/proje-icon/otoparklar.png");
			} else if (b.get(0).pt_adi.equals("parklar-ve-cevre")) {
				item = new IconListItemA(pcc, "Parklar Ve Çevre",
						R.drawable.osmlogosmall, b, true,
						false,"http://city-portal.example/skin/base/images/proje-icon/parklar-ve-cevre.png");
			} else if (b.get(0).pt_adi.equals("pazar-alanlari")) {
				item = new IconListItemA(pcc, "Pazar Alanları",
						R.drawable.osmlogosmall, b, true,
						false,"http://city-portal.example/skin/base/images/proje-icon/pazar-alanlari.png");
			} else if (b.get(0).pt_adi.equals("sosyal-belediyecilik")) {
				item = new IconListItemA(pcc, "Sosyal Belediyecilik",
						R.drawable.osmlogosmall, b, true,
						false,"http://city-portal.example/skin/base/images/proje-icon/sosyal-belediyecilik.png");
			} else if (b.get(0).pt_adi.equals("sosyal-tesisler")) {
				item = new IconListItemA(pcc, "Sosyal Tesisler",
						R.drawable.osmlogosmall, b, true,
						false,"http://city-portal.example/skin/base/images/proje-icon/sosyal-tesisler.png");
			} else if (b.get(0).pt_adi.equals("spor-tesisleri")) {
				item = new IconListItemA(pcc, "Spor Tesisleri",
						R.drawable.osmlogosmall, b, true,
						false,"http://city-portal.example/skin/base/images/proje-icon/spor-tesisleri.png");
			} else if (b.get(0).pt_adi.equals("tarihi-miras")) {
				item = new IconListItemA(pcc, "Tarihi Miras",
						R.drawable.osmlogosmall, b, true,
						false,"http://city-portal.example/skin/base/images/proje-icon/tarihi-miras.png");
			} else if (b.get(0).pt_adi.equals("ulasim")) {
				item = new IconListItemA(pcc, "Ulaşım", R.drawable.osmlogosmall,
						b, true, false,"http://city-portal.example/skin/base/images/proje-icon/ulasim.png");
			} else {
				// Unknown keys fall back to the raw key as the label and a bare scheme string as
				// the icon address.
				item = new IconListItemA(pcc, b.get(0).pt_adi,
						R.drawable.osmlogosmall, b, true,
						false,"http://");
			}
			item.SetFontSize(13);

			container.addView(item);
			// All rows share one listener, which tells them apart only by each row's label and
			// data.
			item.setOnClickListener(clickListener);
		}
	}

	/**
	 * Sorts groups by key in natural String order, which compares UTF-16 code units, so it is
	 * case-sensitive and uppercase keys come before lowercase. It collects one key per group,
	 * sorts the keys, then rebuilds bulks by looking each key up in the old list; because Add
	 * keeps keys unique, each lookup finds exactly one group.
	 */
	public void OrderBulks() {
		ArrayList<ArrayList<Project>> old = bulks;

		ArrayList<String> orders = new ArrayList<String>();
		for (ArrayList<Project> a : bulks) {
			orders.add(a.get(0).pt_adi);
		}

		Collections.sort(orders);
		bulks = new ArrayList<ArrayList<Project>>();
		for (String s : orders) {
			bulks.add(GetBulk(old, s));
		}
	}

	/**
	 * Linear search that returns the first group whose first member's pt_adi equals s, or null
	 * when no group matches.
	 */
	public ArrayList<Project> GetBulk(ArrayList<ArrayList<Project>> l, String s) {
		for (ArrayList<Project> b : l) {
			if (b.get(0).pt_adi.contentEquals(s)) {
				return b;
			}
		}

		return null;
	}

	public void AddPres(PresidentIndaHouse p) {
		ArrayList<PresidentIndaHouse> d = null;

		if (presbulks.size() < 1) {
			d = new ArrayList<PresidentIndaHouse>();
			d.add(p);
			presbulks.add(d);

			return;
		}

		for (ArrayList<PresidentIndaHouse> s : presbulks) {
			if (s.get(0).bm_id.contentEquals(p.bm_id)) {
				d = s;
				break;
			}
		}

		if (d == null) {
			d = new ArrayList<PresidentIndaHouse>();
			d.add(p);
			presbulks.add(d);
		} else {
			d.add(p);
		}
	}

	/**
	 * Puts p into the existing group whose key equals p.pt_adi, or opens a new group at the end.
	 * Groups therefore keep the order in which their keys first appear, and members keep input
	 * order. The empty-list branch just opens the first group.
	 */
	public void Add(Project p) {
		ArrayList<Project> d = null;

		if (bulks.size() < 1) {
			d = new ArrayList<Project>();
			d.add(p);
			bulks.add(d);

			return;
		}

		for (ArrayList<Project> s : bulks) {
			if (s.get(0).pt_adi.contentEquals(p.pt_adi)) {
				d = s;
				break;
			}
		}

		if (d == null) {
			d = new ArrayList<Project>();
			d.add(p);
			bulks.add(d);
		} else {
			d.add(p);
		}
	}

	/**
	 * Writes the tapped row's group and label into ProjectsContainer's statics before starting it,
	 * because that screen reads them in its own onCreate. presidentindahouse is set to false so
	 * that screen shows list rather than preslist and does not close on a null flag.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			final IconListItemA item = (IconListItemA) v;
			UIUtils.ClickEffect(item.GetContainer(), pcc);

			// The cast holds because every row here was built with a project group as its data.
			ProjectsContainer.list = ((ArrayList<Project>) item.GetData());
			ProjectsContainer.presidentindahouse = false;
			ProjectsContainer.title = item.GetLabel();
			pcc.startActivity(new Intent(pcc, ProjectsContainer.class));
		}
	};
}
