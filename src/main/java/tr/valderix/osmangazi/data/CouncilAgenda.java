/*
 * Four public string fields for one council agenda entry.
 */
package tr.valderix.osmangazi.data;

public class CouncilAgenda {

	public String mg_id;
	public String mg_icerik;
	public String mg_saat;
	public String mg_tarih;

}
