/*
 * Lists newspaper issues as tappable rows, grouped either by year or by month depending on the
 * static isMonth flag. Callers fill yeargroups before starting the screen. Tapping a year row
 * regroups that year's issues into monthgroups, sets isMonth and opens a second copy of this
 * activity, which then draws month rows. Tapping a month row hands its issues to HisarMain through
 * its static list. The static fields are the only link between these screens, so isMonth is
 * cleared whenever a screen is left; otherwise a later launch would open on months.
 */
package tr.valderix.osmangazi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.dk.fenrotix.components.HeaderWithBack;
import com.dk.fenrotix.components.IconListItemA;

import java.util.ArrayList;

import tr.valderix.osmangazi.data.NewspaperExpress;

public class HisarGrouped extends Activity {

	/**
	 * Holds this activity so the field listeners can start activities from it.
	 */
	HisarGrouped hg;
	public static ArrayList<ArrayList<NewspaperExpress>> yeargroups = null;
	public static ArrayList<ArrayList<NewspaperExpress>> monthgroups = null;
	public static Boolean isMonth = false;
	LinearLayout container;
	
	@Override
	public void onBackPressed() {
		isMonth = false;
		super.onBackPressed();
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Without groups there is nothing to draw, so the screen closes before a layout is
		// inflated.
		if (yeargroups == null) { finish(); return; }
		setContentView(R.layout.projectcategorycontainer);
		hg = this;

		HeaderWithBack hwob = (HeaderWithBack) findViewById(R.id.header);
		container = (LinearLayout) findViewById(R.id.container);
		
		hwob.GetArrow().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				HisarGrouped.isMonth = false;
				finish();
			}
		});
		if (HisarGrouped.isMonth)
		{
			// Each group must be non-empty because its first issue supplies the label. Aylar is
			// split on underscores: part 0 is the month label and part 1 is the year label, so a
			// value without an underscore throws on the year screen.
			for (ArrayList<NewspaperExpress> papers : monthgroups) 
			{
				String month = papers.get(0).Aylar.split("\\_")[0];			
				IconListItemA iconlistA = new IconListItemA(this, month+" Yayınları", R.drawable.osmlogosmall, papers, false);
				iconlistA.setOnClickListener(monthclick);
				container.addView(iconlistA);
			}
		}
		else
		{
		for (ArrayList<NewspaperExpress> papers : yeargroups) 
		{
			String year = papers.get(0).Aylar.split("\\_")[1];			
			IconListItemA iconlistA = new IconListItemA(this, year+" Yayınları", R.drawable.osmlogosmall, papers, false);
			iconlistA.setOnClickListener(yearclick);
			container.addView(iconlistA);
		}
		}
	}

	View.OnClickListener monthclick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			IconListItemA iconlista = (IconListItemA) v;
			ArrayList<NewspaperExpress> papers = (ArrayList<NewspaperExpress>) iconlista.GetData();
			
			HisarMain.list = papers;
			hg.startActivity(new Intent(hg,HisarMain.class));
		}
	};
	
	View.OnClickListener yearclick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			IconListItemA iconlista = (IconListItemA) v;
			ArrayList<NewspaperExpress> papers = (ArrayList<NewspaperExpress>) iconlista.GetData();
			
			// The new instance reads isMonth and monthgroups in its onCreate, so both must be set
			// before startActivity.
			ArrayList<ArrayList<NewspaperExpress>> grouped = groupbymonth(papers);
			isMonth = true;
			monthgroups = grouped;
			
			hg.startActivity(new Intent(hg,HisarGrouped.class));
		}
	};
	
	/**
	 * Groups issues whose Aylar strings are exactly equal, keeping the order in which each value
	 * first appears. For example, A, B, A gives [[A, A], [B]], and an empty input gives an empty
	 * list. Each issue is checked against every group's first member.
	 */
	public ArrayList<ArrayList<NewspaperExpress>> groupbymonth(ArrayList<NewspaperExpress> papers)
	{
		ArrayList<ArrayList<NewspaperExpress>> groups = new ArrayList<ArrayList<NewspaperExpress>>();
		
		for (NewspaperExpress paper : papers) {
			
			if (groups.size() < 1)
			{
				ArrayList<NewspaperExpress> group = new ArrayList<NewspaperExpress>();
				group.add(paper);
				groups.add(group);
			}
			else
			{
				Boolean added = false;
				
				for (ArrayList<NewspaperExpress> group : groups) {
					
					if (group.get(0).Aylar.contentEquals(paper.Aylar))
					{
						group.add(paper);
						added = true;
						break;
					}
				}
				
				if (!added)
				{
					ArrayList<NewspaperExpress> group = new ArrayList<NewspaperExpress>();
					group.add(paper);
					groups.add(group);
				}
			}
		}
		
		return groups;
	}
}
