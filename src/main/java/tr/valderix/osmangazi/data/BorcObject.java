/*
 * Bean with a private field and a public getter and setter for each of its eleven values; three
 * amounts are double and the rest are strings.
 */
package tr.valderix.osmangazi.data;

public class BorcObject {
	
	/**
	 * Fields that are never set read as null for the strings and as 0.0 for the doubles.
	 */
	private String BorcYili;
	private double GecikmeTutar;
	private String genelProgramAdi;
	private String SonOdemeTarihi;
	private double ToplamBorc;
	private String TurAdi;
	private String TaksitDonem;
	private String TahakkukAzaltanID;
	private String TahakkukTahakkukId;
	private double Tutar;
	/**
	 * Kept as a String, unlike the double Tutar; nothing in this class converts between the two.
	 */
	private String Tutar376;
	
	public String getBorcYili() {
		return BorcYili;
	}
	/**
	 * Setters store the argument unchanged, with no validation or rounding.
	 */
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
		return genelProgramAdi;
	}
	public void setGenelProgramAdi(String genelProgramAdi) {
		this.genelProgramAdi = genelProgramAdi;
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
	/**
	 * ToplamBorc is stored as given; this class never calculates it from Tutar and GecikmeTutar.
	 */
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
	public void setTahakkukTahakkukId(String tahakkukTahakkukId) {
		TahakkukTahakkukId = tahakkukTahakkukId;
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
