/*
 * Three-string record; only k_resim starts as "" instead of null.
 */
package tr.valderix.osmangazi.data;

public class VideoGalleryVid {

	public String Adi;
	public String k_resim="";
	public String Kimlik;
}
