/*
 * Pages GalleryImageFragment instances from the static paths list, one page per entry, so paths
 * must be filled before the pager asks for items.
 */
package fenrotix.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import fenrotix.Fragments.GalleryImageFragment;

import java.util.ArrayList;

public class GalleryWPAdapter extends FragmentStatePagerAdapter {

	public GalleryWPAdapter(FragmentManager fm) {
		super(fm);
	}
	
	public static ArrayList<String> paths;
	

	@Override
	public Fragment getItem(int arg0) {
		// A new fragment is made on each call, holding the path at that position.
		return new GalleryImageFragment(paths.get(arg0));
	}

	@Override
	public int getCount() {
		return paths.size();
	}

}
