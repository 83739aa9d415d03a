/*
 * Agenda fields plus mg_detay for one council decision.
 */
package tr.valderix.osmangazi.data;

public class CouncilDecision {

	public String mg_id;
	public String mg_icerik;
	public String mg_saat;
	public String mg_tarih;
	public String mg_detay;

}
