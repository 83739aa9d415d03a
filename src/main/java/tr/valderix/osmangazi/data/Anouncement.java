/*
 * Plain data holder of public string fields, all null until assigned.
 */
package tr.valderix.osmangazi.data;

public class Anouncement {

	/**
	 * The class has no methods, so all filling and reading happens in the code that uses it.
	 */
	public String id;

	public String ozet;
	public String icerik;
	public String yayinTarihi;
	public String link;
	public String k_id;
	public String tip;
	public String tamSayfa;
	public String baslik;
	public String spotres;
	public String spotres_k;
	public String tarih;
	public String sira;
	public String yer_duyuru1;
	public String yer_duyuru2;
	public String yayin;
	public String yer_manset;
	public String dil;

}
