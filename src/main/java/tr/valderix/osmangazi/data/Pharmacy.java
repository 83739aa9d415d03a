/*
 * Plain record of five strings; only Telefonu starts as "".
 */
package tr.valderix.osmangazi.data;

public class Pharmacy {

	public String Adi;
	public String Adresi;
	public String Telefonu="";
	public String Enlem;
	public String Boylam;
}
