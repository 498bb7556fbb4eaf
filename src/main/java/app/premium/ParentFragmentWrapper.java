package app.premium;

import android.app.Activity;

import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.z93;

/**
 * Only getParentActivity is delegated. l, F1 and Z0 return fixed results and ignore the wrapped
 * fragment.
 */
public class ParentFragmentWrapper extends BaseFragment {
	/**
	 * Wraps an existing fragment, delegating {@link #getParentActivity()} to it.
	 *
	 * @param wrapped the fragment whose parent activity is returned.
	 */
	ParentFragmentWrapper(BaseFragment wrapped) {
		this.wrapped = wrapped;
	}

	private final BaseFragment wrapped;


	@Override
	public Activity getParentActivity() {
		return wrapped.getParentActivity();
	}

	@Override
	public Theme.ResourcesProvider l() {
		// A new instance is built on every call.
		return new z93(new org.telegram.ui.Stories.b_2());
	}


	@Override
	public boolean F1(BaseFragment startingFragment) {
		return false;
	}

	@Override
	public boolean Z0() {
		return false;
	}
}
