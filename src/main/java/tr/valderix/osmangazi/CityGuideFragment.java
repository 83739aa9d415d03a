/*
 * Returns CityGuide as the activity class requested by the HostFragment base.
 */
package tr.valderix.osmangazi;

import android.app.Activity;

import fenrotix.Fragments.HostFragment;

public class CityGuideFragment extends HostFragment {
	@Override
	protected Class<? extends Activity> getActivityClass() {
		return CityGuide.class;
	}
}
