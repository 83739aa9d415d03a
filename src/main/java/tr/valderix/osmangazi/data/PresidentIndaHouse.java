/*
 * Five-string record; only bm_id starts as "", and the rest are null.
 */
package tr.valderix.osmangazi.data;

public class PresidentIndaHouse {

	public String bm_id="";
	public String bm_adi;
	public String bm_tarih;
	public String spotres;
	public String spotres_k;
}
