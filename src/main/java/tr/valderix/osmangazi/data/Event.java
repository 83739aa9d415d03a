/*
 * Event data holder whose toString gives a two-line label.
 */
package tr.valderix.osmangazi.data;

public class Event {

	public String e_adi;
	public String e_tarih;
	public String km_baslik;
	public String km_koordinat;
	public String e_saat;
	public String e_metin;
	public String et_adi;
	public String et_id;

	/**
	 * Example: e_adi "Konser", km_baslik "Park", e_saat "20:00" gives "Konser\nPark Saat: 20:00";
	 * null fields print as "null".
	 */
	@Override
	public String toString(){
		return e_adi+"\n"+km_baslik+" Saat: "+e_saat;
	}
}
