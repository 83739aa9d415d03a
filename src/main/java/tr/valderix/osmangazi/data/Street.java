/*
 * Kod and Ad pair, ordered by Ad so that lists sort by it.
 */
package tr.valderix.osmangazi.data;

public class Street implements Comparable<Street>
{

	public String Kod;
	public String Ad;

	@Override
	public int compareTo(Street another) {
		return this.Ad.compareTo(another.Ad);
	}
}
