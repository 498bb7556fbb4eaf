/*
 * Stand-in for the host client's screen: a view with its action bar, kept on LaunchActivity's stack.
 */
package org.telegram.ui.ActionBar;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import org.telegram.ui.LaunchActivity;

public abstract class BaseFragment {

    protected View fragmentView;
    protected ActionBar actionBar;
    protected int currentAccount;
    protected LaunchActivity parentActivity;

    public abstract View createView(Context context);

    public boolean onFragmentCreate() {
        return true;
    }

    public void onFragmentDestroy() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** Returns true when the back press may close this screen. */
    public boolean onBackPressed() {
        return true;
    }

    public View getFragmentView() {
        return fragmentView;
    }

    public ActionBar getActionBar() {
        return actionBar;
    }

    public int getCurrentAccount() {
        return currentAccount;
    }

    public Activity getParentActivity() {
        return parentActivity;
    }

    /** Builds the action bar and the view in the given activity. */
    public View attach(LaunchActivity activity) {
        parentActivity = activity;
        actionBar = new ActionBar(activity);
        fragmentView = createView(activity);
        return fragmentView;
    }

    public boolean presentFragment(BaseFragment fragment) {
        return presentFragment(fragment, false);
    }

    public boolean presentFragment(BaseFragment fragment, boolean removeLast) {
        return parentActivity != null && parentActivity.presentFragment(fragment, removeLast);
    }

    public void finishFragment() {
        if (parentActivity != null) {
            parentActivity.removeFragment(this);
        }
    }
}
