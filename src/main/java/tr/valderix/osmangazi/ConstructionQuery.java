/*
 * Opens WebPage on a plan page for either the device location or an entered pair of numbers,
 * chosen by the toggle button. With the toggle on, the text fields are cleared and disabled, and
 * the query button reads the location through LocationUtils; a latitude inside the accepted band
 * sets WebPage's static title, url and forconstruction fields and starts it. With the toggle off,
 * both fields must be filled; a progress dialog is shown and an asynchronous SOAP request goes out
 * through the connector. The oncomplete listener then builds the url from the first returned row
 * and also hands that row to WebPage.cs.
 */
package tr.valderix.osmangazi;

import Connectors.WSHttpConnector;

import Parsers.XmlToArrayList;

import Utils.DialogUtils;
import Utils.LocationUtils;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.dk.fenrotix.components.HeaderWithBack;

import java.util.ArrayList;

import tr.valderix.osmangazi.data.ConstructionStatus;
import tr.valderix.osmangazi.data.WebData;

public class ConstructionQuery extends Activity {
	
	View querybtn;
	EditText adaet,parselet;
	ToggleButton tb;
	ConstructionQuery cq;
	
	WSHttpConnector connector = new WSHttpConnector(WebData.ServiceURL, 15000, 15000, WebData.ServiceHOST);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Splash.SetStyles();
		this.setContentView(R.layout.constructquery);
		cq = this;
		this.querybtn = findViewById(R.id.querybtn);
		adaet = (EditText)findViewById(R.id.adano_et);
		parselet = (EditText)findViewById(R.id.parselno_et);
		tb = (ToggleButton)findViewById(R.id.toggleButton1);
		
		this.querybtn.setOnClickListener(querylistener);
		
		HeaderWithBack hwob = (HeaderWithBack)findViewById(R.id.header);
		hwob.GetArrow().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tb.setOnCheckedChangeListener(changeListener);
	}
	
	/**
	 * Keeps checked in step with the toggle. Turning it on empties the fields, so switching back
	 * off starts from empty fields, which the query rejects until both are filled.
	 */
	CompoundButton.OnCheckedChangeListener changeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			checked = isChecked;
			
			if(checked){
				adaet.setText("");
				parselet.setText("");
				adaet.setEnabled(false);
				parselet.setEnabled(false);
			}
			else{
				adaet.setEnabled(true);
				parselet.setEnabled(true);
			}
		}
	};
	
	/**
	 * False, meaning manual number entry, until the toggle first changes; read by querylistener at
	 * click time.
	 */
	Boolean checked = false;
	
	View.OnClickListener querylistener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {		
			if(checked){
				
				try{
					LocationUtils lutil = new LocationUtils(cq);
					Location loc = lutil.GetLocation();
					if(loc != null){
						Toast.makeText(cq, "Konumunuz: "+String.valueOf(loc.getLatitude())+","+String.valueOf(loc.getLongitude()), Toast.LENGTH_LONG).show();
						// Only latitudes from 39.5 to 40.5 inclusive pass, and longitude is not
						// checked: 40.2 opens the page, 41.0 shows the location-limit alert.
						if(loc.getLatitude() >= 39.5 && loc.getLatitude() <= 40.5){
							WebPage.title = "İmar Bilgileri";
							WebPage.url = "http://www.municipality.example/harita/GPSplan.asp?k="+loc.getLatitude()+"&d="+loc.getLongitude();
							WebPage.forconstruction = true;
							cq.startActivity(new Intent(cq,WebPage.class));
						}
						else{
							DialogUtils.ShowAlert(cq, "Konum Sınırlaması!", "Bu Fonksiyondan Faydalanabilmek için Bursa Sınırları İçinde Olmalısınız!");
						}
						
						
					}
					else{
						DialogUtils.ShowAlert(cq, "Uyarı!",
							    "Konum alınırken sorun oluştu. Lütfen uygulamaya izin verildiğinden emin olup tekrar deneyin.");
					}
				}
				catch(Exception e){
					// Any exception while getting the location gives the same alert as a null
					// location.
					DialogUtils.ShowAlert(cq, "Uyarı!",
						    "Konum alınırken sorun oluştu. Lütfen uygulamaya izin verildiğinden emin olup tekrar deneyin.");
				}
				
				
			}
			else{
				// Both fields must be non-empty; text of only spaces passes this check.
				if(adaet.getText().toString().contentEquals("") || parselet.getText().toString().contentEquals("")){
					DialogUtils.ShowAlert(cq, "Uyarı","Lütfen Ada No ve Parsel No girip tekrar deneyin.");
				}
				else{
					DialogUtils.ShowProgressDialog(cq,"Lütfen Bekleyin.", "Bilgi Alınıyor..");
					
					// The listener is registered before the request is sent; the progress dialog
					// stays up until oncomplete releases it.
					connector.AddListener(oncomplete, true);
					connector.GetSoapResultAsync(WebData.ImarDurumuResimPlanEnvelope(adaet.getText().toString(), parselet.getText().toString()), "http://tempuri.org/ImarDurumuResimPlan");
				}
			}
		}
	};
	
	WSHttpConnector.OnCompleteListener oncomplete = new WSHttpConnector.OnCompleteListener() {
		@Override
		public void OnComplete(int status, String response) {
			// Released before parsing, so the dialog closes whether or not rows come back.
			DialogUtils.ReleaseProgressDialog();
			XmlToArrayList parser = new XmlToArrayList();
			ArrayList<Object> list = parser.GetObjects(response,"Table",ConstructionStatus.class);
			if(list.size() < 1){
				DialogUtils.ShowAlert(cq, "Uyarı","Girmiş olduğunuz parametrelere ait sonuç bulunmamaktadır.");
			}
			else{
				// Only the first row is used; newlines are removed from its resim_no before it is
				// appended to the url.
				ConstructionStatus stat = (ConstructionStatus) list.get(0);
				WebPage.title = "İmar Bilgileri";
				WebPage.cs = stat;
				WebPage.url = "http://www.municipality.example/harita/gm.asp?sonuc="+stat.resim_no.replace("\n", "");
				WebPage.forconstruction = true;
				cq.startActivity(new Intent(cq,WebPage.class));
			}
			
		}
	};
	
}
