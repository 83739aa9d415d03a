/*
 * Two-string record; id starts as "" and Galeri_adi as null.
 */
package tr.valderix.osmangazi.data;

public class PhotoGalleryID {

	public String id="";
	public String Galeri_adi;
}
