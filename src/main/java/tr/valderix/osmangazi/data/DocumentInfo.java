/*
 * Public string fields for one document's tracking record; all start as null.
 */
package tr.valderix.osmangazi.data;

public class DocumentInfo {
	public String Column1;
	public String Evrak_No;
	public String Ad;
	public String BasvuruSekli;
	public String Konu;
	public String GirisTarihi;
	public String CevapTarihi;
	public String ReferansNo;
	public String CevapSekli;
	public String Son_islem_tarihi;
	public String Son_islem_yapan_Md;
	public String Aciklama;
	public String Muracat_Sahibi;
	public String Sonuc;
}
