/*
 * Plain data holder made only of public string fields.
 */
package tr.valderix.osmangazi.data;

public class ARmarker {
	
	public String eser_adi;
	public String r_sayisi;
	public String tur;
	public String arapca;
	public String ingilizce;
	public String enlem;
	public String boylam;
	public String bilgi;
	public String sira;
	/**
	 * Each of the fifteen resim_yol fields starts as an empty string, so an unset one reads as ""
	 * rather than null; the fields above it stay null until assigned.
	 */
	public String resim_yol1="";
	public String resim_yol2="";
	public String resim_yol3="";
	public String resim_yol4="";
	public String resim_yol5="";
	public String resim_yol6="";
	public String resim_yol7="";
	public String resim_yol8="";
	public String resim_yol9="";
	public String resim_yol10="";
	public String resim_yol11="";
	public String resim_yol12="";
	public String resim_yol13="";
	public String resim_yol14="";
	public String resim_yol15="";
}
