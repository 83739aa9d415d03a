/*
 * Plain record of three strings; turu defaults to "" when unset.
 */
package tr.valderix.osmangazi.data;

public class HowToDo {

	public String turu="";
	public String islem;
	public String dosya_yol;
}
