/*
 * Builds the view for one gallery page from the path string it was created with. The static
 * fragmentResourceType, shared by every instance, picks how: null and Local both pass the path to
 * SetInternalImage, URL passes it to DownloadImage, and Drawable or any other value gives a blank
 * View. The static contextactivity supplies the Context for every view, so it has to be set before
 * any page is created.
 */
package fenrotix.Fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import com.dk.fenrotix.components.LazyImageView;

public class GalleryImageFragment extends Fragment {

	public enum FragmentResourceType {URL,Local,Drawable};
	/**
	 * Null behaves the same as Local, so internal images are what pages show by default.
	 */
	public static FragmentResourceType fragmentResourceType = null;
	public static Activity contextactivity;
	
	
	public GalleryImageFragment()
	{
	}
	
	public GalleryImageFragment(String url)
	{
		_url = url;
	} 
	
	String _url;
	 
	 @Override
	 public void onCreate(Bundle savedInstanceState) {
	     super.onCreate(savedInstanceState); 
	 }
	 
	 @Override
	     public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                    Bundle savedInstanceState) {
	         
		 	View iv;
		 	
		 	try
		 	{
	             LazyImageView imageView;
	             
	             
	             if (fragmentResourceType == null)
	             {
	            	 	imageView = new LazyImageView(contextactivity,_url);
		            	iv = imageView;
		            	// Gallery layout params with FILL_PARENT in both directions make the image
		            	// fill the page.
		            	iv.setLayoutParams(new Gallery.LayoutParams(
				                Gallery.LayoutParams.FILL_PARENT,
				                Gallery.LayoutParams.FILL_PARENT));
		            	
		            	imageView.SetInternalImage(_url);
	             }
	             else if (fragmentResourceType == FragmentResourceType.Local)
	             {
	            	 	imageView = new LazyImageView(contextactivity,_url);
		            	iv = imageView;
		            	iv.setLayoutParams(new Gallery.LayoutParams(
				                Gallery.LayoutParams.FILL_PARENT,
				                Gallery.LayoutParams.FILL_PARENT));
		            	
		            	imageView.SetInternalImage(_url);
	             }
	             else if (fragmentResourceType == FragmentResourceType.Drawable)
	             {
	            	 	// Drawable has no loading path here, so it yields an empty view just like
	            	 	// an unknown type.
	            	 	iv = new View(contextactivity);
	             }
	             else if (fragmentResourceType == FragmentResourceType.URL)
	             {
	            	 
	            	 	imageView = new LazyImageView(contextactivity,_url);
		            	iv = imageView;
		            	iv.setLayoutParams(new Gallery.LayoutParams(
			                Gallery.LayoutParams.FILL_PARENT,
			                Gallery.LayoutParams.FILL_PARENT));
		            	
		            	imageView.DownloadImage(_url);
	             }
	            	else
	            	{
	            		iv = new View(contextactivity);
	            	}
		 	}
		 	catch (Exception e)
		 	{
		 		// Fall back to an empty view if the image view cannot be set up
		 		iv = new View(contextactivity);
		 	}
	         
	         // Never null: every branch assigns a view, and any exception while building the image
	         // view is replaced by a blank View.
	         return iv;
	     }
	 
}
