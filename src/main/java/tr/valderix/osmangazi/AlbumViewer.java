/*
 * Full-screen pager of gallery images whose paths come from the static files list, which must be
 * set before the activity starts; if it is null the activity finishes at once. onCreate hands the
 * paths and this activity to GalleryWPAdapter and GalleryImageFragment through their static
 * fields, and each page's fragment loads its image as a URL. It switches LazyImageView's shared
 * settings to the gallery path and keepratio layout. It restores the news path and fitscreen when
 * the user leaves through the header or the back key.
 */
package tr.valderix.osmangazi;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dk.fenrotix.components.HeaderWithBack;
import com.dk.fenrotix.components.LazyImageView;

import fenrotix.Fragments.GalleryImageFragment;
import fenrotix.adapters.GalleryWPAdapter;

import java.util.ArrayList;

public class AlbumViewer extends FragmentActivity{
	ViewPager vp;
	public static ArrayList< String > files;
	HeaderWithBack hwob;
	/**
	 * Static reference to the running instance, passed to GalleryImageFragment as its context
	 * activity.
	 */
	public static AlbumViewer albumviewer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (files == null) { finish(); return; }
		Splash.SetStyles();		
		setContentView(R.layout.albumviewer3);
		albumviewer = this;
		hwob = (HeaderWithBack)findViewById(R.id.header);
		hwob.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				LazyImageView.LAYOUT_TYPE_GLOBAL = LazyImageView.LayoutType.fitscreen;
				LazyImageView.imagepathtype = LazyImageView.ImagePathType.osmangazihaber;
				finish();				
			}
		});
		LazyImageView.imagepathtype = LazyImageView.ImagePathType.osmangazigaleri;
		LazyImageView.LAYOUT_TYPE_GLOBAL = LazyImageView.LayoutType.keepratio;
		vp = (ViewPager)findViewById(R.id.pager);
		GalleryWPAdapter.paths = files;
		GalleryImageFragment.contextactivity = albumviewer;
		GalleryImageFragment.fragmentResourceType = GalleryImageFragment.FragmentResourceType.URL;
		GalleryWPAdapter adapter = new GalleryWPAdapter(getSupportFragmentManager());
		
		vp.setAdapter(adapter);
		vp.setCurrentItem(0);
		
	}
	

	@Override
	public void onBackPressed() {
		LazyImageView.imagepathtype = LazyImageView.ImagePathType.osmangazihaber;
		LazyImageView.LAYOUT_TYPE_GLOBAL = LazyImageView.LayoutType.fitscreen;
		super.onBackPressed();
	}
	
	

}
