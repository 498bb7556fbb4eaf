/*
 * Draws a native ad as a fixed-height row styled like a chat list cell, using the shared Theme
 * dialog paints and drawables. setNativeAd stores the ad item and its native ad. updateViews runs
 * from onLayout when the bounds change: it computes RTL-aware positions for the two- or three-line
 * layout, registers the views with the ad SDK, and fills the title, body and call-to-action text
 * views along with their layout params. onDraw then paints the highlight, the theme icon, a
 * rounded button behind the call-to-action text and the divider, using fields that updateViews
 * left behind. setNativeAd must come before layout, because it does not refresh the views itself.
 */
package app.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.vungle.ads.NativeAd;
import com.vungle.ads.internal.ui.view.MediaView;

import java.util.ArrayList;
import java.util.List;

import ads2.AdItem;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.Emoji;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.messenger.SharedConfig;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.CellDrawUtils;
import org.telegram.ui.Components.LayoutHelper;

public class NativeAdView2 extends FrameLayout {

	/**
	 * Holds iconView and mediaView, both filling it; updateViews sizes it to iconSize and sets the
	 * corner radius to half of that, so the image is clipped to a circle.
	 */
	private CardView cardView;
	private ImageView iconView;
	private MediaView mediaView;

	private TextView titleView;
	private TextView bodyView;
	private TextView ctaView;
	private FrameLayout container;

	private NativeAd nativeAd;
	private AdItem nativeAdData;

	/**
	 * Call-to-action geometry in pixels, set in updateViews: ctaX is where the button is drawn
	 * from, ctaMargin the end margin of the LTR text view, ctaY the top and ctaTextWidth the
	 * measured text width.
	 */
	private int ctaX;
	private int ctaMargin;
	private int ctaY;
	private int ctaTextWidth;
	private boolean hasCta;
	private RectF badgeRect = new RectF();
	private boolean hasBadge;
	private int rightBadgeWidth;
	private int rightBadgeX;
	private boolean hasRightBadge;
	private boolean showBadge;
	private int badgeX;
	private int badgeY;
	private boolean iconVisible;
	private int iconX;
	private int iconY;
	private int titleWidth;
	private int topPadding;
	/**
	 * Index into the Theme dialog paint arrays: 1 in the three-line layout, 0 otherwise.
	 */
	private int paintIndex;
	/**
	 * Read from the ad item's settings; makes onDraw use the alternate button paint.
	 */
	private boolean useAltColor;
	/**
	 * Read from the ad item's settings; when true, onDraw fills the whole row with the highlight
	 * paint.
	 */
	private boolean hasHighlight;
	private boolean showAltBadge;
	private int bodyStartMargin;
	private int bodyEndMargin;
	private int titleMarginStart;
	private int titleMarginEnd;
	private int iconMarginStart;
	private int iconMarginEnd;
	private int iconSize;
	private int bodyTop;
	/**
	 * Width left for the body text after the call-to-action button is taken out, never below 12dp.
	 */
	private int bodyAvailableWidth;
	/**
	 * Also adds one pixel of height in onMeasure, so the divider line has its own row.
	 */
	public boolean showDivider = false;
	private boolean drawBackground;

	public NativeAdView2(Context context) {
		super(context);

		// A FrameLayout skips onDraw by default, and this view paints its background, highlight,
		// icon and button there.
		setWillNotDraw(false);

		// Runs before any Theme dialog paint or drawable is read here or in onDraw.
		Theme.createDialogsResources(context);

		container = new FrameLayout(context);
		addView(container, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		cardView = new CardView(context);
		cardView.setCardElevation(0);
		container.addView(cardView);

		iconView = new ImageView(context);
		iconView.setId(R.id.nativeads_icon);
		iconView.setVisibility(View.GONE);
		// Starts hidden; the media type in the ad settings later decides whether iconView or
		// mediaView is shown.
		cardView.addView(iconView, LayoutHelper.createFrame(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		mediaView = new MediaView(context);
		cardView.addView(mediaView, LayoutHelper.createFrame(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		titleView = new TextView(context);
		titleView.setId(R.id.nativeads_title);
		if (!LocaleController.isRTL) {
			titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		} else {
			titleView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		}
		titleView.setLines(1);
		titleView.setMaxLines(1);
		titleView.setSingleLine(true);
		container.addView(titleView);

		bodyView = new TextView(context);
		bodyView.setId(R.id.nativeads_description);
		container.addView(bodyView);

		ctaView = new TextView(context);
		ctaView.setId(R.id.nativeads_call_to_action);
		ctaView.setLines(1);
		ctaView.setMaxLines(1);
		ctaView.setSingleLine(true);
		container.addView(ctaView);
	}

	public void updateViews() {
		try {
			if (SharedConfig.useThreeLinesLayout) {
				// These set sizes and colors on the shared Theme paint objects themselves, so
				// every other user of those paints sees the change.
				Theme.dialogsNamePaint[1].setTextSize(AndroidUtilities.dp(16));
				Theme.dialogsNameSecondaryPaint[1].setTextSize(AndroidUtilities.dp(16));
				Theme.dialogsMessagePaint[1].setTextSize(AndroidUtilities.dp(15));
				Theme.dialogsMessageSecondaryPaint[1].setTextSize(AndroidUtilities.dp(15));
				Theme.dialogsMessagePaint[1].linkColor = Theme.getColor(Theme.keyChatsMessageThreeLines);
				Theme.dialogsMessagePaint[1].setColor(Theme.dialogsMessagePaint[1].linkColor);
				paintIndex = 1;
			} else {
				Theme.dialogsNamePaint[0].setTextSize(AndroidUtilities.dp(17));
				Theme.dialogsNameSecondaryPaint[0].setTextSize(AndroidUtilities.dp(17));
				Theme.dialogsMessagePaint[0].setTextSize(AndroidUtilities.dp(16));
				Theme.dialogsMessageSecondaryPaint[0].setTextSize(AndroidUtilities.dp(16));
				Theme.dialogsMessagePaint[0].linkColor = Theme.getColor(Theme.keyChatsMessage);
				Theme.dialogsMessagePaint[0].setColor(Theme.dialogsMessagePaint[0].linkColor);
				paintIndex = 0;
			}
			// AndroidUtilities.dialogWith is used when non-zero; otherwise the view's own measured
			// width is used, which is zero before the first measure.
			int dialogWidth = AndroidUtilities.dialogWith == 0 ? getMeasuredWidth() : AndroidUtilities.dialogWith;

			if (SharedConfig.useThreeLinesLayout) {
				topPadding = AndroidUtilities.dp(11);
				badgeY = AndroidUtilities.dp(43);
				ctaY = AndroidUtilities.dp(45);
				if (!LocaleController.isRTL) {
					bodyStartMargin = AndroidUtilities.dp(78);
					bodyEndMargin = AndroidUtilities.dp(16);
					iconMarginStart = AndroidUtilities.dp(10);
					// One side of the icon gets 10dp and the other side gets the rest of the row
					// minus 66dp, which is 10dp plus the 56dp icon; RTL swaps the sides.
					iconMarginEnd = dialogWidth - AndroidUtilities.dp(66);
				} else {
					bodyStartMargin = AndroidUtilities.dp(16);
					bodyEndMargin = AndroidUtilities.dp(78);
					iconMarginStart = dialogWidth - AndroidUtilities.dp(66);
					iconMarginEnd = AndroidUtilities.dp(10);
				}
				if (!LocaleController.isRTL) {
					bodyStartMargin = AndroidUtilities.dp(78);
					iconMarginStart = AndroidUtilities.dp(10);
				} else {
					bodyStartMargin = AndroidUtilities.dp(16);
					iconMarginStart = dialogWidth - AndroidUtilities.dp(66);
				}
				iconY = AndroidUtilities.dp(16.5f);
				if (!LocaleController.isRTL) {
					iconX = AndroidUtilities.dp(78);
					// The title starts after the theme icon drawable that onDraw paints at iconX,
					// plus a 4dp gap.
					titleMarginStart = AndroidUtilities.dp(82) + Theme.dialogsIconDrawable.getIntrinsicWidth();
					titleMarginEnd = AndroidUtilities.dp(22);
				} else {
					iconX = dialogWidth - AndroidUtilities.dp(78) - Theme.dialogsIconDrawable.getIntrinsicWidth();
					titleMarginStart = AndroidUtilities.dp(22);
					titleMarginEnd = AndroidUtilities.dp(82) + Theme.dialogsIconDrawable.getIntrinsicWidth();
				}
				bodyTop = AndroidUtilities.dp(32);
				bodyAvailableWidth = dialogWidth - AndroidUtilities.dp(93);
				iconSize = AndroidUtilities.dp(56);
			} else {
				topPadding = AndroidUtilities.dp(9);
				badgeY = AndroidUtilities.dp(39);
				ctaY = AndroidUtilities.dp(41);
				if (!LocaleController.isRTL) {
					bodyStartMargin = AndroidUtilities.dp(76);
					bodyEndMargin = AndroidUtilities.dp(22);
					iconMarginStart = AndroidUtilities.dp(10);
					iconMarginEnd = dialogWidth - AndroidUtilities.dp(64);
				} else {
					bodyStartMargin = AndroidUtilities.dp(22);
					bodyEndMargin = AndroidUtilities.dp(76);
					iconMarginStart = dialogWidth - AndroidUtilities.dp(64);
					iconMarginEnd = AndroidUtilities.dp(10);
				}
				iconY = AndroidUtilities.dp(17.5f);
				if (!LocaleController.isRTL) {
					iconX = AndroidUtilities.dp(76);
					titleMarginStart = AndroidUtilities.dp(80) + Theme.dialogsIconDrawable.getIntrinsicWidth();
					titleMarginEnd = AndroidUtilities.dp(18);
				} else {
					iconX = dialogWidth - AndroidUtilities.dp(76) - Theme.dialogsIconDrawable.getIntrinsicWidth();
					titleMarginStart = AndroidUtilities.dp(18);
					titleMarginEnd = AndroidUtilities.dp(80) + Theme.dialogsIconDrawable.getIntrinsicWidth();
				}
				bodyTop = AndroidUtilities.dp(39);
				bodyAvailableWidth = dialogWidth - AndroidUtilities.dp(95);
				iconSize = AndroidUtilities.dp(54);
			}

			TextPaint textPaint = Theme.dialogsNamePaint[paintIndex];
			TextPaint descPaint = Theme.dialogsMessagePaint[paintIndex];
			hasHighlight = false;

			// The geometry above is still refreshed, but without an ad nothing is registered or
			// filled, and iconVisible keeps its last value.
			if (nativeAdData == null || container == null || nativeAd == null) {
				return;
			}

			List<View> clickableViews = new ArrayList<>();
			clickableViews.add(container);

			clickableViews.add(mediaView);
			clickableViews.add(iconView);

			// Registered again on every call, with the container and both image views as the
			// clickable views.
			nativeAd.registerViewForInteraction(container, mediaView, iconView, clickableViews);

			iconVisible = true;

			// Three-line rows let the body wrap to two lines and skip the manual ellipsis below;
			// two-line rows force a single ellipsized line.
			if (SharedConfig.useThreeLinesLayout) {
				bodyView.setLines(1);
				bodyView.setMaxLines(2);
			} else {
				bodyView.setLines(1);
				bodyView.setMaxLines(1);
				bodyView.setSingleLine(true);
			}
			showAltBadge = false;
			useAltColor = nativeAdData.getSettings().useAltButtonColor();
			hasHighlight = nativeAdData.getSettings().isHighlighted();

			String title = nativeAd.getAdTitle();
			CharSequence description = Emoji.replaceEmoji(nativeAd.getAdBodyText(), Theme.dialogsMessagePaint[paintIndex].getFontMetricsInt(), AndroidUtilities.dp(20), false);
			String callToAction = nativeAd.getAdCallToActionText();

			hasRightBadge = false;
			hasCta = false;

			titleWidth = 0;

			// Worked example, LTR two-line, taking dp(n) as 3n, dialogWidth 1080px, icon drawable
			// 48px, badge drawable 60px: titleMarginStart = 240 + 48 = 288 and titleWidth = 1080 -
			// 288 - 42 = 750. It then drops to 750 - (12 + 60) = 678 once iconVisible reserves the
			// badge width, and the title is ellipsized to 678 - 36 = 642px.
			titleWidth = !LocaleController.isRTL ? dialogWidth - titleMarginStart - AndroidUtilities.dp(14) - titleWidth : dialogWidth - titleMarginStart - AndroidUtilities.dp(AndroidUtilities.leftBaseline) - titleWidth;

			if (iconVisible) {
				titleWidth -= AndroidUtilities.dp(4) + Theme.dialogsBadgeDrawable.getIntrinsicWidth();
			}
			if (hasBadge && !showAltBadge) {
				int w = AndroidUtilities.dp(6) + Theme.dialogsBadgeDrawable.getIntrinsicWidth();
				titleWidth -= w;
				if (LocaleController.isRTL) {
					titleMarginStart += w;
				}
			} else if (showAltBadge) {
				int w = AndroidUtilities.dp(6) + Theme.dialogsAltBadgeDrawable.getIntrinsicWidth();
				titleWidth -= w;
				if (LocaleController.isRTL) {
					titleMarginStart += w;
				}
			}
			titleWidth = Math.max(AndroidUtilities.dp(12), titleWidth);
			CharSequence titleFinal = null;
			if (title != null) {
				// Newlines become spaces so the one-line title is ellipsized by its real width.
				title = title.replace('\n', ' ');
				titleFinal = TextUtils.ellipsize(title, textPaint, titleWidth - AndroidUtilities.dp(12), TextUtils.TruncateAt.END);
				try {
					titleView.setTextColor(textPaint.getColor());
					// Paint sizes are in pixels, so dividing by density gives the dip value that
					// COMPLEX_UNIT_DIP expects.
					titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textPaint.getTextSize() / AndroidUtilities.density);
					titleView.setTypeface(textPaint.getTypeface());
					titleView.setText(titleFinal);
				} catch (Exception e) {
					FileLog.e(e);
				}
			}

			cardView.setRadius(iconSize / 2);

			if (callToAction != null) {
				if (callToAction != null) {
					ctaTextWidth = Math.max(AndroidUtilities.dp(12), (int) Math.ceil(Theme.dialogsButtonTextPaint.measureText(callToAction)));
					ctaView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Theme.dialogsButtonTextPaint.getTextSize() / AndroidUtilities.density);
					ctaView.setTypeface(Theme.dialogsButtonTextPaint.getTypeface());
					ctaView.setTextColor(Theme.dialogsButtonTextPaint.getColor());
					ctaView.setText(callToAction);
					// Same example with a 150px call-to-action text: ctaX = 1080 - 150 - 60 = 870
					// and ctaMargin = 60. The button takes 150 + 54 = 204px, so bodyAvailableWidth
					// drops from 1080 - 285 = 795 to 591.
					ctaX = !LocaleController.isRTL ? dialogWidth - ctaTextWidth - AndroidUtilities.dp(20) : AndroidUtilities.dp(20);
					ctaMargin = !LocaleController.isRTL ? AndroidUtilities.dp(20) : dialogWidth - ctaTextWidth - AndroidUtilities.dp(20);

					int ctaWidth = ctaTextWidth + AndroidUtilities.dp(18);
					bodyAvailableWidth -= ctaWidth;
					if (LocaleController.isRTL) {
						// In RTL the button sits on the start side, so the body's start margin
						// moves past it.
						bodyStartMargin += ctaWidth;
					}
					hasCta = true;
				} else {
					ctaTextWidth = 0;
				}
			}

			bodyAvailableWidth = Math.max(AndroidUtilities.dp(12), bodyAvailableWidth);
			if (description != null) {
				if (!SharedConfig.useThreeLinesLayout) {
					// With the example's 591px, the body is cut to 591 - 36 = 555px.
					description = TextUtils.ellipsize(description, descPaint, bodyAvailableWidth - AndroidUtilities.dp(12), TextUtils.TruncateAt.END);
				}
			} else {
				description = null;
			}
			if (description != null) {
				try {
					bodyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, descPaint.getTextSize() / AndroidUtilities.density);
					bodyView.setTypeface(descPaint.getTypeface());
					bodyView.setTextColor(descPaint.getColor());

					bodyView.setText(description);
				} catch (Exception e) {
					FileLog.e(e);
				}
			}

			// Media type 0 shows the SDK media view and 1 shows the icon view; any other value
			// leaves both visibilities as they were.
			if (nativeAdData.getSettings().getMediaType() == 0) {
				iconView.setVisibility(GONE);
				mediaView.setVisibility(VISIBLE);
			} else if (nativeAdData.getSettings().getMediaType() == 1) {
				iconView.setVisibility(VISIBLE);
				mediaView.setVisibility(GONE);
			}

			// The text view's visibility follows the ad's hasCallToAction, while the button
			// background drawn in onDraw follows hasCta, which is set when the text is non-null.
			ctaView.setVisibility(nativeAd.hasCallToAction() ? VISIBLE : GONE);
			cardView.setLayoutParams(LayoutHelper.createFrame(iconSize, iconSize, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, LocaleController.isRTL ? 0 : iconMarginStart, topPadding, LocaleController.isRTL ? iconMarginEnd : 0, 0));
			titleView.setLayoutParams(LayoutHelper.createFrame(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, LocaleController.isRTL ? AndroidUtilities.dp(14) : titleMarginStart, AndroidUtilities.dp(10), LocaleController.isRTL ? titleMarginEnd : AndroidUtilities.dp(14), 0));
			ctaView.setLayoutParams(LayoutHelper.createFrame(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, (LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT) | Gravity.TOP, LocaleController.isRTL ? ctaX : 0, ctaY, LocaleController.isRTL ? 0 : ctaMargin, 0));
			// The margins are chosen so that start margin, bodyAvailableWidth and end margin add
			// up to dialogWidth in both directions.
			bodyView.setLayoutParams(LayoutHelper.createFrame(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, (!LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT) | Gravity.TOP, LocaleController.isRTL ? dialogWidth - bodyAvailableWidth - bodyEndMargin : bodyStartMargin, bodyTop, LocaleController.isRTL ? bodyEndMargin : dialogWidth - bodyAvailableWidth - bodyStartMargin, 0));
		} catch (Exception e) {
			// A failure anywhere in the update goes to Crashlytics and leaves the views as far as
			// they got.
			FirebaseCrashlytics.getInstance().recordException(e);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (drawBackground) {
			canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), Theme.dialogsBackgroundPaint);
		}

		if (showBadge || hasHighlight) {
			canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), Theme.dialogsHighlightPaint);
		}

		if (iconVisible) {
			CellDrawUtils.setDrawableBounds(Theme.dialogsIconDrawable, iconX, iconY);
			Theme.dialogsIconDrawable.draw(canvas);
		}

		if (hasCta || hasRightBadge) {
			if (hasCta) {
				int rad = AndroidUtilities.dp(5.5f);
				// The button pads the text by 5.5dp on each side and runs from 2dp above ctaY to
				// 23dp below it, with 11.5dp corners.
				int x = ctaX - rad;
				badgeRect.set(x, ctaY - AndroidUtilities.dp(2), x + ctaTextWidth + AndroidUtilities.dp(11), ctaY + AndroidUtilities.dp(23));
				canvas.drawRoundRect(badgeRect, 11.5f * AndroidUtilities.density, 11.5f * AndroidUtilities.density, useAltColor ? Theme.dialogsButtonAltPaint : Theme.dialogsButtonPaint);
			}
			if (hasRightBadge) {
				int rad = AndroidUtilities.dp(5.5f);
				int x = rightBadgeX - rad;
				badgeRect.set(x, ctaY - AndroidUtilities.dp(1), x + rightBadgeWidth + AndroidUtilities.dp(11), ctaY + AndroidUtilities.dp(23));
				canvas.drawRoundRect(badgeRect, 11.5f * AndroidUtilities.density, 11.5f * AndroidUtilities.density, Theme.dialogsButtonPaint);
				//draw ic
				CellDrawUtils.setDrawableBounds(Theme.dialogsButtonIconDrawable, rightBadgeX - AndroidUtilities.dp(2), ctaY + AndroidUtilities.dp(3.2f), AndroidUtilities.dp(16), AndroidUtilities.dp(16));
				Theme.dialogsButtonIconDrawable.draw(canvas);
			}

		} else if (showBadge) {
			CellDrawUtils.setDrawableBounds(Theme.dialogsStatusDrawable, badgeX, badgeY);
			Theme.dialogsStatusDrawable.draw(canvas);
		}

		// The divider leaves leftBaseline dp blank at the start edge, mirrored in RTL, and sits on
		// the last pixel row that onMeasure adds.
		if (showDivider) {
			if (LocaleController.isRTL) {
				canvas.drawLine(0, getMeasuredHeight() - 1, getMeasuredWidth() - AndroidUtilities.dp(AndroidUtilities.leftBaseline), getMeasuredHeight() - 1, Theme.dividerPaint);
			} else {
				canvas.drawLine(AndroidUtilities.dp(AndroidUtilities.leftBaseline), getMeasuredHeight() - 1, getMeasuredWidth(), getMeasuredHeight() - 1, Theme.dividerPaint);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Only a bounds change reruns updateViews, so an ad set after the first layout appears
		// only after the size changes or updateViews is called directly.
		if (changed) {
			updateViews();
		}
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width is taken exactly from the parent's size; height is fixed at 78dp for three-line
		// rows or 72dp otherwise, plus 1px when the divider is shown.
		super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(SharedConfig.useThreeLinesLayout ? 78 : 72) + (showDivider ? 1 : 0), MeasureSpec.EXACTLY));
	}

	public void setNativeAd(AdItem adItem) {
		// Incomplete items are ignored, and the previous ad stays bound.
		if(adItem == null || adItem.getAdHolder() == null || adItem.getAdHolder().getNativeAd() == null) {
			return;
		}
		nativeAdData = adItem;
		nativeAd = adItem.getAdHolder().getNativeAd();
	}
}
