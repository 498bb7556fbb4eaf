package app.premium;

import android.app.Activity;

import org.telegram.ui.ActionBar.d5_2;
import org.telegram.ui.ActionBar.w1_2;
import org.telegram.ui.z93;

/**
 * Only getParentActivity is delegated. l, F1 and Z0 return fixed results and ignore the wrapped
 * fragment.
 */
public class ParentFragmentWrapper extends w1_2 {
	/**
	 * Wraps an existing fragment, delegating {@link #getParentActivity()} to it.
	 *
	 * @param wrapped the fragment whose parent activity is returned.
	 */
	ParentFragmentWrapper(w1_2 wrapped) {
		this.wrapped = wrapped;
	}

	private final w1_2 wrapped;


	@Override
	public Activity getParentActivity() {
		return wrapped.getParentActivity();
	}

	@Override
	public d5_2.r_2 l() {
		// A new instance is built on every call.
		return new z93(new org.telegram.ui.Stories.b_2());
	}


	@Override
	public boolean F1(w1_2 startingFragment) {
		return false;
	}

	@Override
	public boolean Z0() {
		return false;
	}
}
