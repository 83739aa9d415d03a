/*
 * A single public string field, icerik, null until set.
 */
package tr.valderix.osmangazi.data;

public class PresidentMessage {

	public String icerik;
}
