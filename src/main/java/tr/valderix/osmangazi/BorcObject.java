/*
 * Holds one debt record, each field matching a key of a GetBorcBakiyeResult entry as filled by
 * BorcListele.initiliezVariables. It offers plain getters and setters with no validation.
 */
package tr.valderix.osmangazi;

public class BorcObject {
	
	/**
	 * Values are kept as the service sent them as text. TaksitDonem holds a rounded whole number
	 * as text, or the word "null" when it could not be read.
	 */
	private String GenelProgramAdi, TurAdi, SonOdemeTarihi, BorcYili, TaksitDonem, TahakkukAzaltanID, TahakkukTahakkukId,Tutar376;
	/**
	 * Amounts are read with getDouble, so numeric strings in the JSON are accepted as well.
	 */
	private double GecikmeTutar, ToplamBorc,Tutar;
	
	public String getBorcYili() {
		return BorcYili;
	}
	public void setBorcYili(String borcYili) {
		BorcYili = borcYili;
	}
	public double getGecikmeTutar() {
		return GecikmeTutar;
	}
	public void setGecikmeTutar(double gecikmeTutar) {
		GecikmeTutar = gecikmeTutar;
	}
	public String getGenelProgramAdi() {
		return GenelProgramAdi;
	}
	public void setGenelProgramAdi(String genelProgramAdi) {
		GenelProgramAdi = genelProgramAdi;
	}
	public String getSonOdemeTarihi() {
		return SonOdemeTarihi;
	}
	public void setSonOdemeTarihi(String sonOdemeTarihi) {
		SonOdemeTarihi = sonOdemeTarihi;
	}
	public double getToplamBorc() {
		return ToplamBorc;
	}
	public void setToplamBorc(double toplamBorc) {
		ToplamBorc = toplamBorc;
	}
	public String getTurAdi() {
		return TurAdi;
	}
	public void setTurAdi(String turAdi) {
		TurAdi = turAdi;
	}
	public String getTaksitDonem() {
		return TaksitDonem;
	}
	public void setTaksitDonem(String taksitDonem) {
		TaksitDonem = taksitDonem;
	}
	public String getTahakkukAzaltanID() {
		return TahakkukAzaltanID;
	}
	public void setTahakkukAzaltanID(String tahakkukAzaltanID) {
		TahakkukAzaltanID = tahakkukAzaltanID;
	}
	public String getTahakkukTahakkukId() {
		return TahakkukTahakkukId;
	}
	public void setTahakkukTahakkukId(String string) {
		TahakkukTahakkukId = string;
	}
	public double getTutar() {
		return Tutar;
	}
	public void setTutar(double tutar) {
		Tutar = tutar;
	}
	public String getTutar376() {
		return Tutar376;
	}
	public void setTutar376(String tutar376) {
		Tutar376 = tutar376;
	}

}
