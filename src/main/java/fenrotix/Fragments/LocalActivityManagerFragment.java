/*
 * Hosts embedded activities inside a support fragment. onCreate builds the manager from any saved
 * state, and each later lifecycle callback forwards the same step to it after the fragment's own.
 */
package fenrotix.Fragments;

import android.app.LocalActivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * A Fragment that owns a LocalActivityManager and passes its own lifecycle on to it, so the
 * activities started through getLocalActivityManager() live and die with the fragment.
 */
public class LocalActivityManagerFragment extends Fragment {

	/**
	 * Key under which the hosted activities' state sits inside the fragment's saved bundle.
	 */
	private static final String STATE_KEY = "localactivitymanager";

	private LocalActivityManager localActivityManager;

	public LocalActivityManager getLocalActivityManager() {
		return localActivityManager;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The state saved below is handed back so the hosted activities are restored with it.
		Bundle state = savedInstanceState != null ? savedInstanceState.getBundle(STATE_KEY) : null;
		// getLocalActivityManager returns null until this runs.
		localActivityManager = new LocalActivityManager(getActivity(), true);
		localActivityManager.dispatchCreate(state);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBundle(STATE_KEY, localActivityManager.saveInstanceState());
	}

	@Override
	public void onResume() {
		super.onResume();
		localActivityManager.dispatchResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		// isFinishing tells the hosted activities whether the host activity is going away for
		// good.
		localActivityManager.dispatchPause(getActivity().isFinishing());
	}

	@Override
	public void onStop() {
		super.onStop();
		localActivityManager.dispatchStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		localActivityManager.dispatchDestroy(getActivity().isFinishing());
	}
}
