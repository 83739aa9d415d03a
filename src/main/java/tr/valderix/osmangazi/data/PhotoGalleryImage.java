/*
 * Two-string record; both fields stay null until something sets them.
 */
package tr.valderix.osmangazi.data;

public class PhotoGalleryImage {

	public String b_resim_yol;
	public String Sira;
}
