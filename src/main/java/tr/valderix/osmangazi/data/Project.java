/*
 * Seven-string record; p_id, pt_adi and pt_durum start as "", and the rest are null.
 */
package tr.valderix.osmangazi.data;

public class Project {

	public String p_id="";
	public String p_adi;
	public String p_ozet;
	public String p_icerik;
	public String spotres_k;
	public String pt_adi="";
	public String pt_durum="";
}
