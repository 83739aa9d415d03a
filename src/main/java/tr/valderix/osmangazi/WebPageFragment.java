/*
 * Supplies WebPage as the activity class that HostFragment asks for.
 */
package tr.valderix.osmangazi;

import android.app.Activity;

import fenrotix.Fragments.HostFragment;

public class WebPageFragment extends HostFragment {

	@Override
	protected Class<? extends Activity> getActivityClass() {
		return WebPage.class;
	}

}
