/*
 * Recognizes premium_multigift deep links and opens a sheet that lists contacts by name. Links are
 * accepted over http or https on the telegram.me, t.me or telegram.dog hosts, or in tg: form.
 * showMultigift fills userIds from a birthday state before showing the sheet, and the list adapter
 * reads that same list for its row count and row text. The deep-link path passes no state, so that
 * sheet opens with an empty list.
 */
package app.premium;

import android.content.Intent;
import android.net.Uri;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import links.LinkOpener;

import org.telegram.messenger.BirthdayController;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.AvatarInfo;
import org.telegram.ui.LaunchActivity;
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
				if ((scheme.equals("http") || scheme.equals("https"))) {
					// Lowercasing makes the host match case-insensitive, so T.ME matches t.me; the
					// path check below stays case-sensitive.
					String host = uri.getHost().toLowerCase();
					if (host.equals("telegram.me") || host.equals("t.me")
							|| host.equals("telegram.dog")) {
						// startsWith also accepts longer paths, such as /premium_multigift/x or
						// /premium_multigiftfoo.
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

		// Any other URI is left unhandled, including one with no data or no scheme.
		return false;
	}

	/** The contacts the sheet offers a gift to: those with a birthday around today. */
	private final ArrayList<Long> userIds = new ArrayList<>();

	/** The list: one row per contact, by name. */
	@Override
	protected RecyclerListView.SelectionAdapter x(RecyclerListView listView) {
		return new RecyclerListView.SelectionAdapter() {
			@Override
			public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				return new RecyclerListView.Holder(new TextView(parent.getContext()));
			}

			@Override
			public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
				// Looks the user up for the selected account; if the user isn't cached, the row
				// shows the raw id instead of a first name.
				AvatarInfo user = MessagesController.getInstance(UserConfig.selectedAccount).getUser(userIds.get(position));
				((TextView) holder.itemView).setText(user != null ? user.firstName : String.valueOf(userIds.get(position)));
			}

			@Override
			public int getItemCount() {
				return userIds.size();
			}
		};
	}

	@Override
	protected CharSequence z() {
		return LocaleController.getString("GiftPremium", R.string.GiftPremium);
	}

	public static void openMultigift() {
		// No birthday state is passed here, so the list stays empty.
		showMultigift(0L, null);
	}

	public static void showMultigift(long selectDate, BirthdayController.BirthdayState state) {
		PremiumGiftSheet sheet = new PremiumGiftSheet();
		if (state != null) {
			// The order of these calls sets the row order: today, then tomorrow, then yesterday.
			// An id that appears in two of these lists shows up twice.
			sheet.userIds.addAll(state.today);
			sheet.userIds.addAll(state.tomorrow);
			sheet.userIds.addAll(state.yesterday);
		}
		sheet.show();
	}

	protected PremiumGiftSheet() {
		super(LaunchActivity.getLastFragment(), false, false);
	}

}
