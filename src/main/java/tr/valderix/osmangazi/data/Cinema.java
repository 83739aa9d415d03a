/*
 * Public string fields describing a single cinema listing.
 */
package tr.valderix.osmangazi.data;

public class Cinema {
	
	public String e_id;
	public String e_adi;
	public String e_tarih;
	public String e_yeri_diger;
	public String e_saat;
	public String e_metin;
	public String et_id;
	public String et_adi;
	
}
