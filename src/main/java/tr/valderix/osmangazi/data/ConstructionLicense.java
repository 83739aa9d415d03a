/*
 * Public string fields for one construction licence record.
 */
package tr.valderix.osmangazi.data;

public class ConstructionLicense {
	public String Kod;
	public String YapilanIs;
	public String Yil;
	public String HavaleTarihi;
	public String CikisTarihi;
	public String Buro;
	public String MemurAdSoyad;
}
