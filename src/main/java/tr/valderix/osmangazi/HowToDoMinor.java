/*
 * Second level of the how-to flow. Each HowToDo in the static list, which HowToDoMain fills,
 * becomes one row titled with its islem. Tapping a row stores that item in HowToDoDetails.data and
 * opens the details screen. The screen reuses the howtodomain layout and its container id.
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

public class HowToDoMinor extends Activity {

	HowToDoMinor htdm;
	LinearLayout container;
	HeaderWithBack hwob;
	
	public static ArrayList<HowToDo> list;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Without a list from the parent screen there is nothing to draw, so the screen closes.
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
		
		for (HowToDo how : list) 
		{
			// Unlike the parent screen, each row carries a single HowToDo rather than a list.
			IconListItemA ilA = new IconListItemA(htdm, how.islem, R.drawable.osmlogosmall, how, true, false);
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
			
			// The cast matches the single item passed to each row's constructor in onCreate.
			HowToDo hd = (HowToDo) ilA.GetData();
			
			HowToDoDetails.data = hd;			
			htdm.startActivity(new Intent(htdm,HowToDoDetails.class));
		}
	};
}
