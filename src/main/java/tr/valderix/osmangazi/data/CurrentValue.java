/*
 * Public string fields; Mh, CdSk and Rayic share a single declaration.
 */
package tr.valderix.osmangazi.data;

public class CurrentValue {

	public String Cad_kod;
	public String Mah_kod;
	public String Mh,CdSk,Rayic;
}
