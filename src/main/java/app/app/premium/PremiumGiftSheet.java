package app.premium;

import android.content.Intent;
import android.net.Uri;

import links.LinkOpener;

import org.telegram.messenger.BirthdayController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.ui.Components.ta_2;
import org.telegram.ui.Components.RecyclerListView;

public class PremiumGiftSheet extends ta_2 implements
		NotificationCenter.NotificationCenterDelegate {
	/**
	 * Opens the multi-gift sheet for premium_multigift links.
	 *
	 * @return whether the link was handled
	 */
	public static boolean handleDeepLink(Intent intent, LinkOpener.Callback callback) {
		Uri uri = intent.getData();
		if (uri != null) {
			String scheme = uri.getScheme();
			if (scheme != null) {
				// Web links count only on these three hosts, compared after lowercasing, so "T.ME"
				// also matches. The path is a prefix match, so "/premium_multigift/x" opens the
				// sheet too.
				if ((scheme.equals("http") || scheme.equals("https"))) {
					String url = uri.getHost().toLowerCase();
					if (url.equals("telegram.me") || url.equals("t.me")
							|| url.equals("telegram.dog")) {
						String path = uri.getPath();
						if (path != null
								&& path.startsWith("/premium_multigift")) {
							openMultigift();
							return true;
						}
					}

				} else if (scheme.equals("tg")) {
					String url = uri.toString();
					if (url.startsWith("tg:premium_multigift")
							|| url.startsWith("tg://premium_multigift")) {
						openMultigift();
						return true;
					}
				}
			}
		}

		// Reached for a null URI or scheme, or any other scheme, host or path.
		return false;
	}

	@Override
	protected RecyclerListView.SelectionAdapter x(RecyclerListView listView) {
		throw new AbstractMethodError();
	}

	@Override
	protected CharSequence z() {
		throw new AbstractMethodError();
	}

	public static void openMultigift() {
		showMultigift(0L, null);
	}

	public static void showMultigift(long selectDate, BirthdayController.BirthdayState state) {

	}

	protected PremiumGiftSheet() {
		super(null, false, false);
	}

}
