/*
 * Stand-in for the host client's main activity (not rebuilt here): it hosts a stack of
 * BaseFragments, each under its ActionBar, and opens on a plain home list whose rows reach the
 * places where the host calls the app's features.
 */
package org.telegram.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.BaseFragment;

import java.util.ArrayList;

public class LaunchActivity extends Activity {

    private FrameLayout container;
    private final ArrayList<BaseFragment> fragmentsStack = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        container.setBackgroundColor(Color.WHITE);
        setContentView(container);
        presentFragment(new HomeFragment(), false);
    }

    public BaseFragment getLastFragment() {
        return fragmentsStack.isEmpty() ? null : fragmentsStack.get(fragmentsStack.size() - 1);
    }

    public ArrayList<BaseFragment> getFragmentsStack() {
        return fragmentsStack;
    }

    /** Shows the fragment on top of the stack; removeLast closes the one below it. */
    public boolean presentFragment(BaseFragment fragment, boolean removeLast) {
        if (!fragment.onFragmentCreate()) {
            return false;
        }
        BaseFragment last = getLastFragment();
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(Color.WHITE);
        View view = fragment.attach(this);
        page.addView(fragment.getActionBar(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        page.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        page.setTag(fragment);
        if (last != null) {
            last.onPause();
        }
        fragmentsStack.add(fragment);
        container.addView(page, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        fragment.onResume();
        if (removeLast && last != null) {
            removeFragment(last);
        }
        return true;
    }

    /** Closes the fragment and resumes the one that is then on top. */
    public void removeFragment(BaseFragment fragment) {
        if (!fragmentsStack.remove(fragment)) {
            return;
        }
        fragment.onPause();
        fragment.onFragmentDestroy();
        View page = container.findViewWithTag(fragment);
        if (page != null) {
            container.removeView(page);
        }
        BaseFragment last = getLastFragment();
        if (last != null) {
            last.onResume();
        }
    }

    @Override
    public void onBackPressed() {
        BaseFragment last = getLastFragment();
        if (fragmentsStack.size() > 1 && last.onBackPressed()) {
            removeFragment(last);
        } else if (fragmentsStack.size() <= 1) {
            super.onBackPressed();
        }
    }

    /** The host's menu: one row for each place that reaches the app's features. */
    public static class HomeFragment extends BaseFragment {

        private LinearLayout list;

        @Override
        public View createView(Context context) {
            actionBar.setTitle(context.getString(R.string.AppName));
            ScrollView scrollView = new ScrollView(context);
            list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            scrollView.addView(list);
            fragmentView = scrollView;
            return fragmentView;
        }

        /** Adds a row that runs the action when it is tapped. */
        public TextView addRow(String title, Runnable action) {
            Context context = list.getContext();
            TextView row = new TextView(context);
            row.setText(title);
            row.setTextColor(Color.BLACK);
            row.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(v -> action.run());
            list.addView(row);
            return row;
        }
    }
}
