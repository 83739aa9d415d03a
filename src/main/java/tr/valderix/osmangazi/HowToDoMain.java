/*
 * Top-level list of HowToDo categories. Each inner list in the static list becomes one row titled
 * with its first item's turu. Tapping a row passes that inner list to HowToDoMinor through its
 * static field and opens it. If the list was not set before launch, the screen closes at once.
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

import tr.valderix.osmangazi.data.HowToDo;

public class HowToDoMain extends Activity {

	HowToDoMain htdm;
	LinearLayout container;
	HeaderWithBack hwob;
	public static ArrayList<ArrayList<HowToDo>> list;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		if (list == null) { finish(); return; }
		Splash.SetStyles();
		setContentView(R.layout.howtodomain);
		htdm = this;
		container = (LinearLayout) findViewById(R.id.howtodomaincontainer);
		hwob = (HeaderWithBack) findViewById(R.id.header);
		
		hwob.GetArrow().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		
		for (ArrayList<HowToDo> htds : list) 
		{
			// get(0) requires every inner list to hold at least one item. The inner list itself is
			// the row's data, and the click handler reads it back.
			IconListItemA ilA = new IconListItemA(htdm, htds.get(0).turu, R.drawable.osmlogosmall, htds, true, false);
			ilA.SetFontSize(13);
			ilA.setOnClickListener(clickListener);
			
			container.addView(ilA);
		}
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			IconListItemA ilA = (IconListItemA) v;
			UIUtils.ClickEffect(ilA.GetContainer(), htdm);
			
			// The cast relies on each row having been built with an ArrayList<HowToDo> in the loop
			// above.
			ArrayList<HowToDo> list = (ArrayList<HowToDo>) ilA.GetData();
			HowToDoMinor.list = list;
			
			htdm.startActivity(new Intent(htdm,HowToDoMinor.class));
		}
	};
}
