/*
 * Splits the agenda entries in the static list by the year prefix of mg_tarih and shows one
 * clickable item per year. Clicking an item puts that year's entries into CouncilAgendaMain's
 * static list and opens it, so this list has to be assigned before this activity starts.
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

import tr.valderix.osmangazi.data.CouncilAgenda;

public class CouncilAgendaGrouped extends Activity {

	/**
	 * Must be set before this activity starts; while it is null the screen closes at once.
	 */
	public static ArrayList<CouncilAgenda> list = null;
	LinearLayout container;
	CouncilAgendaGrouped ccg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (list == null) { finish(); return; }
		this.setContentView(R.layout.projectcategorycontainer);
		ccg = this;
		
		HeaderWithBack hwob = (HeaderWithBack)findViewById(R.id.header);
		hwob.GetArrow().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
				
			}
		});
		hwob.SetHeaderText("Meclis Gündemi ");
		
		container = (LinearLayout)findViewById(R.id.container);
		// Groups appear in the order each year is first met, not sorted by year.
		ArrayList<ArrayList<CouncilAgenda>> list2 = groupbyyear(list);
		IconListItemA item;
		for(ArrayList<CouncilAgenda> smalllist : list2){
			String year = "";
			// A null date or one shorter than four characters leaves year empty, and the label
			// becomes " Yılı Gündemleri".
			try{
				year = smalllist.get(0).mg_tarih.substring(0,4);
			}catch(Exception e){}
			item = new IconListItemA(this, year + " Yılı Gündemleri", R.drawable.osmlogosmall, smalllist, false);
			item.SetFontSize(13);
			container.addView(item);
			item.setOnClickListener(groupclick);
		}
	}
	View.OnClickListener groupclick = new View.OnClickListener (){

		@Override
		public void onClick(View v) {
			IconListItemA item = (IconListItemA)v;
			// The item data is the group list handed to IconListItemA when the item was built.
			ArrayList<CouncilAgenda> smalllist = (ArrayList<CouncilAgenda>)item.GetData();
			CouncilAgendaMain.list = smalllist;
			ccg.startActivity(new Intent(ccg,CouncilAgendaMain.class));
		}
		
	};
	
    /**
     * Groups by the first four characters of mg_tarih, keeping input order inside each group:
     * dates 2015-03-01, 2014-05-02, 2015-07-09 give [[2015-03-01, 2015-07-09], [2014-05-02]]. An
     * empty list yields no groups.
     */
    public ArrayList<ArrayList<CouncilAgenda>> groupbyyear(ArrayList<CouncilAgenda> list){
    	ArrayList<ArrayList<CouncilAgenda>> data = new ArrayList<ArrayList<CouncilAgenda>>();
    	Boolean found = false;
    	for(CouncilAgenda g : list){
    		if(data.size() < 1){
    			ArrayList<CouncilAgenda> year = new ArrayList<CouncilAgenda>();
    			year.add(g);
    			data.add(year);
    		}
    		else{
    			found = false;
    			for(ArrayList<CouncilAgenda> smalllist : data ){
    				// A null or too short date throws inside this try on every comparison, so such
    				// an entry joins no group and gets one of its own.
    				try{
    					if(smalllist.get(0).mg_tarih.substring(0,4).contentEquals(g.mg_tarih.substring(0,4))){
        					smalllist.add(g);
        					found = true;
        					break;
        				}
    				}catch(Exception e){}
    				
    			}
    			if(!found){
    				ArrayList<CouncilAgenda> year = new ArrayList<CouncilAgenda>();
        			year.add(g);
        			data.add(year);
    			}
    		}
    	}
    	return data;
    }
}
