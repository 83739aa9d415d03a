/*
 * Two-string record, both null until set, with no behaviour of its own.
 */
package tr.valderix.osmangazi.data;

public class President {

	public String mud_tanim;
	public String resim1;
}
