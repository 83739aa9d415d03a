/*
 * Plain record of three strings; Aylar starts as "" rather than null.
 */
package tr.valderix.osmangazi.data;

public class NewspaperExpress {

	public String Aylar="";
	public String tarih;
	public String b_resim;
}
