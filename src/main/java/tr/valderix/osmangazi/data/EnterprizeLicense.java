/*
 * Public string fields for one business licence record.
 */
package tr.valderix.osmangazi.data;

public class EnterprizeLicense {

	public String Kod;
	public String Yil;
	public String IstekOzu;
	public String Konu_x0020_Adi;
	public String HavaleTarihi;
	public String CikisTarihi;
	public String YapilanIs;
}
