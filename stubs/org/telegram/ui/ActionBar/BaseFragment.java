/*
 * Stand-in for the host client's screen: a view with its action bar, kept on LaunchActivity's
 * stack. Some of the app's files call and override the same members under short names
 * (b0 = createView, r1 = onFragmentCreate, F1/G1 = presentFragment, ...); each short name
 * delegates to the plain one, or, for hooks, the plain one calls the short one so an override
 * under either name runs. Fields those files read under short names (e, h, f_4, m_3)
 * are kept equal to their plain twins by attach().
 */
package org.telegram.ui.ActionBar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.LaunchActivity;

import java.util.ArrayList;

public abstract class BaseFragment {

    protected View fragmentView;
    protected ActionBar actionBar;
    protected int currentAccount = UserConfig.selectedAccount;
    protected Bundle arguments;
    protected LaunchActivity parentActivity;
    /** The host layout that holds the stack: the activity itself here. */
    protected LaunchActivity parentLayout;
    /** True when the screen paints its own background, so the host leaves the page bare. */
    protected boolean n;
    protected Dialog visibleDialog;

    /* The plain fields above under the short names some of the app's files use. */
    protected int e = currentAccount;
    protected ActionBar h;
    protected View f_4;
    protected Bundle m_3;

    public BaseFragment() {
    }

    public BaseFragment(Bundle args) {
        arguments = m_3 = args;
    }

    public boolean hasOwnBackground() {
        return n;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public View createView(Context context) {
        return b0(context);
    }

    /** Builds the screen's view; the default is an empty frame. */
    public View b0(Context context) {
        fragmentView = new FrameLayout(context);
        return fragmentView;
    }

    public boolean onFragmentCreate() {
        return r1();
    }

    /** Called before the view is made; false refuses the screen. */
    public boolean r1() {
        return true;
    }

    public void onFragmentDestroy() {
        s1();
    }

    /** Called when the screen leaves the stack; dismisses its dialog. */
    public void s1() {
        dismissCurrentDialog();
    }

    public void onResume() {
        y1();
    }

    /** Called when the screen comes on top. */
    public void y1() {
        if (fragmentView != null) {
            fragmentView.setVisibility(View.VISIBLE);
        }
    }

    public void onPause() {
        u1();
    }

    /** Called when the screen stops being on top. */
    public void u1() {
        if (visibleDialog != null && visibleDialog.isShowing()) {
            visibleDialog.hide();
        }
    }

    /** Returns true when the back press may close this screen. */
    public boolean onBackPressed() {
        return i1();
    }

    public boolean i1() {
        return true;
    }

    /** Called when the screen has finished coming in (isOpen) or going out; backward for a pop. */
    public void onTransitionAnimationEnd(boolean isOpen, boolean backward) {
        A1(isOpen, backward);
    }

    public void A1(boolean isOpen, boolean backward) {
        if (isOpen && actionBar != null) {
            actionBar.setEnabled(true);
        }
    }

    /** The colour descriptions of this screen's views. */
    public ArrayList<ThemeDescription> getThemeDescriptions() {
        return L0();
    }

    public ArrayList<ThemeDescription> L0() {
        return new ArrayList<>();
    }

    /** Whether a swipe from the screen edge may start closing this screen. */
    public boolean c1(MotionEvent ev) {
        return true;
    }

    /** Whether the screen is shown inside a sheet rather than on the stack; host screens are not. */
    public boolean Z0() {
        return false;
    }

    /** The palette the screen draws with; null uses the theme's. */
    public Theme.ResourcesProvider getResourceProvider() {
        return l();
    }

    public Theme.ResourcesProvider l() {
        return null;
    }

    public int getThemedColor(int key) {
        return Theme.getColor(key, getResourceProvider());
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

    public NotificationCenter getNotificationCenter() {
        return NotificationCenter.getInstance(currentAccount);
    }

    public NotificationCenter D0() {
        return getNotificationCenter();
    }

    /** Builds the action bar and the view in the given activity. */
    public View attach(LaunchActivity activity) {
        parentActivity = parentLayout = activity;
        e = currentAccount;
        actionBar = h = new ActionBar(activity);
        View view = createView(activity);
        if (view == null) {
            view = fragmentView != null ? fragmentView : f_4;
        }
        fragmentView = f_4 = view;
        return fragmentView;
    }

    public boolean presentFragment(BaseFragment fragment) {
        return presentFragment(fragment, false);
    }

    public boolean F1(BaseFragment fragment) {
        return presentFragment(fragment);
    }

    public boolean presentFragment(BaseFragment fragment, boolean removeLast) {
        return parentActivity != null && parentActivity.presentFragment(fragment, removeLast);
    }

    public boolean G1(BaseFragment fragment, boolean removeLast) {
        return presentFragment(fragment, removeLast);
    }

    public void finishFragment() {
        if (parentActivity != null) {
            parentActivity.removeFragment(this);
        }
    }

    public void g0() {
        finishFragment();
    }

    /** Shows the dialog over this screen, replacing the one shown before. */
    public Dialog showDialog(Dialog dialog) {
        if (dialog == null || parentActivity == null || parentActivity.isFinishing()) {
            return null;
        }
        dismissCurrentDialog();
        visibleDialog = dialog;
        dialog.show();
        return dialog;
    }

    public void dismissCurrentDialog() {
        if (visibleDialog != null) {
            Dialog dialog = visibleDialog;
            visibleDialog = null;
            dialog.dismiss();
        }
    }

    public Dialog getVisibleDialog() {
        return visibleDialog;
    }
}
