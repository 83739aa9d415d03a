/*
 * Code-and-name pair that sorts by Ad.
 */
package tr.valderix.osmangazi.data;

public class District implements Comparable<District>
{

	public String Kod;
	public String Ad;

	/**
	 * Case-sensitive String.compareTo on Ad; a null Ad throws NullPointerException.
	 */
	@Override
	public int compareTo(District another) {
		return this.Ad.compareTo(another.Ad);
	}
}
