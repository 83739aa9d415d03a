/*
 * Lets the user pick a district, a street and a year, then asks a SOAP service for a current value
 * and shows it with a TL suffix. The static district list must be filled before launch, or the
 * screen closes at once. Choosing a district sends an async street request. The query button sends
 * the value request. Both requests report to one shared listener, which decides how to parse the
 * reply from the global WebData.currentmethod string set just before each call.
 */
package tr.valderix.osmangazi;

import Connectors.WSHttpConnector;

import Parsers.XmlToArrayList;

import Utils.DialogUtils;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.dk.fenrotix.components.HeaderWithBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import tr.valderix.osmangazi.data.CurrentValue;
import tr.valderix.osmangazi.data.District;
import tr.valderix.osmangazi.data.Street;
import tr.valderix.osmangazi.data.WebData;

public class CurrentValueQuery extends Activity {
	
	public static ArrayList<District> list;
	CurrentValue returnvalue;
	View querybtn;
	ArrayList<Street> streets;
	Spinner mahspinner,cadspinner,yearspinner;
	ArrayAdapter<String> districtadapter,streetadapter,yearadapter;
	WSHttpConnector connector=new WSHttpConnector(WebData.ServiceURL,15000,15000,WebData.ServiceHOST);
	CurrentValueQuery cvq;
	District selectedDistrict;
	Boolean districtselected=false;
	Boolean streetselected=false;
	Boolean firstdistrictselect=true;
	TextView valuetv;
	/**
	 * Shared callback for both SOAP calls; the branch taken depends on whichever request last set
	 * WebData.currentmethod, not on the reply itself.
	 */
	WSHttpConnector.OnCompleteListener oncomplete=new WSHttpConnector.OnCompleteListener() {
		
		@Override
		public void OnComplete(int status, String response) {
			
			// The progress dialog is released before parsing, so it closes even when a reply
			// yields no rows.
			DialogUtils.ReleaseProgressDialog();
			if(WebData.currentmethod.contentEquals("http://tempuri.org/Cadde")){
				final XmlToArrayList parser=new XmlToArrayList();
				ArrayList<Object> objects=parser.GetObjects(response, "Table", Street.class);
				streets=new ArrayList<Street>();
				for(Object o : objects){
					streets.add((Street) o);
				}
				// Streets are sorted before their names are copied, so spinner position arg2
				// indexes the same element in streets.
				Collections.sort(streets);
				ArrayList<String> strings=new ArrayList<String>();
				for(Street s:streets){
					strings.add(s.Ad);
				}
				streetadapter=new ArrayAdapter<String>(cvq,R.layout.customspinneritem, strings);
				cvq.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						cadspinner.setAdapter(streetadapter);
						cadspinner.setSelection(0);
					}
				});
				cadspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						streetselected=true;
						selectedstreet=streets.get(arg2);
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
				return;
			}
			else if(WebData.currentmethod.contentEquals("http://tempuri.org/RayicBedelByYil")){
				final XmlToArrayList parser=new XmlToArrayList();
				ArrayList<Object> returnval=parser.GetObjects(response, "Table", CurrentValue.class);
				// An empty result shows an alert and leaves the previous value text unchanged.
				if(returnval.size()<1){
					DialogUtils.ShowAlert(cvq, "Hata!", "Rayiç değer alınamadı lütfen tekrar deneyin.");
					return;
				}
				returnvalue=(CurrentValue) returnval.get(0);
				cvq.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// Newlines in the returned value are stripped before the currency suffix
						// is added.
						valuetv.setText(returnvalue.Rayic.replace("\n", "")+" TL");
					}
				});
				return;
			}
			
		}
	};
	Street selectedstreet=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Callers must set the static list before starting this activity; otherwise it finishes
		// without building the UI.
		if (list == null) { finish(); return; }
		Splash.SetStyles();
		setContentView(R.layout.currentvalue);
		cvq=this;
		// Sorts the shared list in place, and the names below are built from it in this order, so
		// spinner positions map straight to list indices.
		Collections.sort(list);
		valuetv=(TextView) findViewById(R.id.currentvalue_valtv);
		mahspinner=(Spinner) findViewById(R.id.currentvalue_mahspinner);
		cadspinner=(Spinner) findViewById(R.id.currentvalue_cadspinner);
		querybtn=findViewById(R.id.currentvalue_querybtn);
		
		HeaderWithBack hwob=(HeaderWithBack) findViewById(R.id.header);
		hwob.GetArrow().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cvq.finish();
			}
		});
		querybtn.setOnClickListener(queryclick);
		ArrayList<String> strings=new ArrayList<String>();
		for(District d:list){
			strings.add(d.Ad);
		}
		districtadapter=new ArrayAdapter<String>(this,R.layout.customspinneritem, strings);
		mahspinner.setAdapter(districtadapter);
		mahspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Each district change clears the street choice until the new street list arrives
				// and a street is selected.
				districtselected=true;
				streetselected=false;
				DialogUtils.ShowProgressDialog(cvq, "Lütfen Bekleyin.", "Cadde Listesi Alınıyor..");
				selectedDistrict=list.get(arg2);
				WebData.currentmethod="http://tempuri.org/Cadde";
				connector.AddListener(oncomplete, true);
				connector.GetSoapResultAsync(WebData.CaddeEnvelope(selectedDistrict.Kod), "http://tempuri.org/Cadde");
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		// Selects the first district so a street list is requested without user input.
		mahspinner.setSelection(0);
		
		yearspinner=(Spinner) findViewById(R.id.currentvalue_yearsp);
		yearadapter=new ArrayAdapter<String>(this, R.layout.customspinneritem, GetYears());
		yearspinner.setAdapter(yearadapter);

		
	}
	/**
	 * Builds year strings from the current year down to 2010 inclusive, newest first, so the
	 * spinner's default is the current year.
	 */
	public ArrayList<String> GetYears(){
		Date date=new Date();
		int year=date.getYear()+1900;
		ArrayList<String> l=new ArrayList<String>();
		for(int i=year;i>2009;i--){
			l.add(String.valueOf(i));
		}
		return l;
	}
	View.OnClickListener queryclick=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Both selections must have happened and a street object must be held; otherwise only
			// a warning is shown.
			if(selectedstreet==null || streetselected==false || districtselected==false){
				DialogUtils.ShowAlert(cvq, "Uyarı!", "Lütfen önce mahalle ve cadde seçiniz.");
				return;
			}
			else{
				DialogUtils.ShowProgressDialog(cvq, "Lütfen Bekleyin.", "Rayiç Değer Alınıyor..");
				WebData.currentmethod="http://tempuri.org/RayicBedelByYil";
				connector.AddListener(oncomplete, true);
				// Sends the chosen year text along with the selected district's and street's
				// codes.
				connector.GetSoapResultAsync(WebData.RayicBedelByYilEnvelope(yearspinner.getSelectedItem().toString(),selectedDistrict.Kod, selectedstreet.Kod), "http://tempuri.org/RayicBedelByYil");
			}
		}
	};

}
