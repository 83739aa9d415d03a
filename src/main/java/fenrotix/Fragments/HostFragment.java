/*
 * Runs an Activity inside a fragment through the local activity manager and returns that
 * activity's window decor view as the fragment's content. Subclasses only name the activity class;
 * the fixed tag links the start in onCreateView to the lookup in getHostedActivity.
 */
package fenrotix.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;

/**
 * Minimal substitute for android.app.ActivityGroup for use with fragments. Once instantiated, use getHostedActivity() 
 * and findViewById() to access any views from the Activity.
 */
public abstract class HostFragment extends LocalActivityManagerFragment {
    // Arbitrary tag to identify activity
    private static final String ACTIVITY_TAG = "hosted";

    protected abstract Class<? extends Activity> getActivityClass();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Intent intent = new Intent(getActivity(), getActivityClass());        
        final Window w = getLocalActivityManager().startActivity(ACTIVITY_TAG, intent);
        final View view = w != null ? w.getDecorView() : null;        
        if (view != null) {
            // A view can have only one parent, so the decor view is detached from any earlier one
            // before the fragment's container adds it.
            final ViewParent parent = view.getParent();
            if(parent != null) {
                ViewGroup group = (ViewGroup)parent;
                group.removeView(view);
            }
            view.setVisibility(View.VISIBLE);
            view.setFocusableInTouchMode(true);
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            }
        }            
        // Null when the manager returns no window, which leaves the fragment without a view.
        return view;
    }
       
    public Activity getHostedActivity() {
        return getLocalActivityManager().getActivity(ACTIVITY_TAG);
    }
}
