/*
 * Hosts the MixView activity inside a fragment by returning its class to HostFragment.
 */
package tr.valderix.osmangazi;

import android.app.Activity;

import fenrotix.Fragments.HostFragment;

import org.valtano.MixView;

public class MixViewFragment extends HostFragment
{
	@Override
	protected Class<? extends Activity> getActivityClass()
	{
		return MixView.class;
	}
}
