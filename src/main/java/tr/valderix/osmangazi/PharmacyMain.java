/*
 * Shows the static Pharmacy list as ContactListItem rows. Pharmacies with coordinates come first,
 * sorted and labelled with their distance from the device, and the rest follow. The caller must
 * set list before starting the activity, and onCreate finishes at once while it is null. Every
 * row's location request goes to locationlistener, which opens a maps route from the current
 * position to the pharmacy, or shows an alert when the pharmacy has no latitude or the route can't
 * be built.
 */
package tr.valderix.osmangazi;

import Utils.DialogUtils;
import Utils.LocationUtils;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.dk.fenrotix.components.ContactListItem;
import com.dk.fenrotix.components.HeaderWithBack;

import java.util.ArrayList;
import java.util.Collections;

import tr.valderix.osmangazi.data.Pharmacy;

public class PharmacyMain extends Activity {

	/**
	 * Filled by the launching screen before start. It is read only in onCreate, so later changes
	 * to it don't redraw the rows.
	 */
	public static ArrayList<Pharmacy> list;
	
	LinearLayout container;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Finishing here returns before setContentView, so no view lookup or row building runs
		// without data.
		if (list == null) { finish(); return; }
		Splash.SetStyles();
		
		setContentView(R.layout.pharmaciesmain);
		
		HeaderWithBack hwob = (HeaderWithBack) this.findViewById(R.id.header);
		hwob.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PharmacyMain.this.finish();
				
			}
		});
		
		container = (LinearLayout)findViewById(R.id.pharmacycontainer);
		
		// A static field, so every ContactListItem in the process shares this parent; it is set
		// before any row below is built.
		ContactListItem.parent = this;
		
		// Read once. A null location sends every pharmacy to the unlabelled, unsorted group.
		Location loc = new LocationUtils(PharmacyMain.this).GetLocation();
		ArrayList<ContactListItem> nonlocationitems = new ArrayList<ContactListItem>();
		ArrayList<ContactListItem> locationitems = new ArrayList<ContactListItem>();
		
		for (Pharmacy pharmacy : list) {
			String phone = pharmacy.Telefonu;
			// Dashes are stripped so the row gets the number as digits only.
			if(phone.contains("-")){
				try {
					phone = phone.replace("-", "");
				} catch (Exception e) {
					
				}				
			}
			// A row gets a distance only when a device location is known and both coordinates are
			// non-null and non-empty. Otherwise it goes to the unsorted tail with no distance
			// label.
			if(loc != null &&
			pharmacy.Enlem != null && pharmacy.Boylam != null &&
					!pharmacy.Enlem.contentEquals("") && !pharmacy.Boylam.contentEquals("")){
				
				Location ploc = new Location("");
				ploc.setLatitude(Double.valueOf(pharmacy.Enlem));
				ploc.setLongitude(Double.valueOf(pharmacy.Boylam));
				// distanceTo yields metres, and the division below turns that into kilometres.
				float distance = ploc.distanceTo(loc);
				String distancestring = distance/1000+"";
				// Keeps one digit after the dot, then at most three characters overall. For
				// example, 2345.6 m gives 2.3456, which becomes "2.3" and shows as "2.3km.".
				if (distancestring.contains(".")){
					String [] parts = distancestring.split("\\.");
					if(parts.length>1)
					{
						if(parts[1].length()>0){
							distancestring = parts[0] + "." + parts[1].substring(0, 1);
						}
						else{
							distancestring = parts[0];
						}
					}
					else{
						distancestring = parts[0];
					}					
				}
				
				if(distancestring.length() > 2)
				distancestring = distancestring.substring(0, 3);
				
				ContactListItem item = new ContactListItem(PharmacyMain.this, pharmacy,
						pharmacy.Adi, 
						phone, 
						pharmacy.Adresi, 
						pharmacy.Adi, 
						"0224",
						distancestring + "km.");
				item.SetOnLocationRequestListener(this.locationlistener);
				// Stored on the item for Collections.sort, which orders the items through
				// ContactListItem's own comparison.
				item.comparestring = String.valueOf(distance);
				locationitems.add(item);				
			}
			else{
				ContactListItem item = new ContactListItem(this, pharmacy,
					pharmacy.Adi, 
					phone, 
					pharmacy.Adresi, 
					pharmacy.Adi, 
					"0224");
				item.SetOnLocationRequestListener(this.locationlistener);
				nonlocationitems.add(item);
			}
			// Runs once per pharmacy; the last pass leaves locationitems sorted before any row is
			// added to the container.
			Collections.sort(locationitems);
		}
		// Located rows are added first, then the rest in the order list supplied them.
		for (ContactListItem item : locationitems) {
			container.addView(item);
		}
		
		for (ContactListItem item : nonlocationitems) {
			container.addView(item);
		}			
	}
	
	/**
	 * Shared by every row. It recovers the pharmacy from the item's data, not from the row's
	 * position.
	 */
	ContactListItem.OnLocationRequestListener locationlistener = new ContactListItem.OnLocationRequestListener() {
		
		@Override
		public void OnLocationRequest(ContactListItem item) {
			Pharmacy p = (Pharmacy) item.GetData();
			LocationUtils utils = new LocationUtils(PharmacyMain.this);
			try {
				if(p.Enlem != null){
					if(!p.Enlem.contentEquals("")){
						// A null current location throws inside the try, so it ends in the same
						// alert as a missing latitude.
						Location location = utils.GetLocation();
						String elat = p.Enlem;
						String elon = p.Boylam;
						
						Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri
							    .parse("http://maps.google.com/maps?saddr=" + location.getLatitude() + "," + location.getLongitude() +"&daddr=" + elat + "," + elon));
							// Pins the intent to the maps app's activity. If that app isn't
							// installed, startActivity throws and the catch shows the alert.
							intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");    
							startActivity(intent);						
					}
					else{
						DialogUtils.ShowAlert(PharmacyMain.this, "Uyarı", "Osmangazi ilçe sınırı içindeki eczanelere konum hizmeti  verilmektedir!");
						
					}
				}
				else{
					DialogUtils.ShowAlert(PharmacyMain.this, "Uyarı", "Osmangazi ilçe sınırı içindeki eczanelere konum hizmeti  verilmektedir!");
					
				}
			} catch (Exception e) {
				DialogUtils.ShowAlert(PharmacyMain.this, "Uyarı", "Osmangazi ilçe sınırı içindeki eczanelere konum hizmeti  verilmektedir!");
				
			}
		}
	};

}
