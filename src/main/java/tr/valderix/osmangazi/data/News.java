/*
 * Plain record of seven public strings, all null until filled.
 */
package tr.valderix.osmangazi.data;

public class News {

	public String id;
	public String baslik;
	public String ozet;
	public String icerik;
	public String tarih;
	public String link;
	public String spotres_k;
}
