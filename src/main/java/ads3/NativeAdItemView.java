/*
 * Renders one native ad campaign as a fixed-height row laid out like a chat list cell, with an
 * icon on one side, a title, a description and a call-to-action pill, plus an ad-choice badge, a
 * close button and an info icon. setDialog checks the ad result, stores its handler and campaign
 * list and calls bindCampaign. onLayout calls bindCampaign again whenever the bounds change, so
 * the geometry follows the real width. bindCampaign reads the first campaign, fills and positions
 * the child views, and registers them for clicks with whichever ad handler is present. It also
 * stores pixel offsets in fields that onDraw later reads to paint the ad label, the pill and the
 * divider.
 */
package ads3;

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

import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.widget.MBAdChoice;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import ads2.AdsManager;
import ads2.AdItem;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.Emoji;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.messenger.SharedConfig;
import org.telegram.tgnet.AvatarInfoImpl;
import org.telegram.tgnet.AvatarInfo;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.CellDrawUtils;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.ChatFragment;
import org.telegram.ui.ChatRestrictions;

public class NativeAdItemView extends FrameLayout {
    
    /**
     * These child views sit inside container, not directly in this view, so every margin
     * bindCampaign sets is relative to container.
     */
    private ImageView closeView;
    private FrameLayout container;
    private CardView iconCard;
    private ImageView iconView;
    private TextView titleView;
    private TextView descView;
    private TextView ctaView;
    private MBAdChoice adChoice;
    
    /**
     * Only one handler is used. The register helpers try nativeHandler first and fall back to
     * bidNativeHandler, and setDialog accepts a result only when at least one of the two is
     * non-null. Only the first entry of campaigns is ever displayed.
     */
    private MBNativeHandler nativeHandler;
    private MBBidNativeHandler bidNativeHandler;
    private List<Campaign> campaigns;
    
    /**
     * Pixel geometry computed by bindCampaign from the row width and the layout mode. The label,
     * call-to-action and badge coordinates are also read by onDraw, so they must be set before
     * drawing.
     */
    private int topMargin;
    private int textLeft;
    private int textWidth;

    private int badgeX;
    private int badgeY;

    private int adCallX;
    private int adCallLeft;
    private int adCallWidth;
    private int ctaTop;
    private int descTop;

    private int adLabelX;
    private int adLabelY;
    private int textRight;
    private int iconLeftMargin;
    private int iconSize;

    private int iconRightMargin;
    private int titleLeftOffset;
    private int titleRightOffset;

    /**
     * onDraw paints the full background rectangle when either flag is set; hasCta comes from the
     * ad config on each bind.
     */
    private boolean hasImage;
    private boolean hasCta;
    private AvatarDrawable avatarDrawable = new AvatarDrawable();

    private AdItem adItem;
    public boolean showDivider = false;
    private boolean useAltBackground;
    private boolean showAdCall;
    private boolean showSecondBadge;
    private int secondBadgeLeft;
    private int secondBadgeWidth;
    private boolean showInstallBadge;
    private boolean hasBadge;
    private RectF rect = new RectF();
    private boolean hasAdChoice;
    /**
     * Title width budget in pixels: the row width minus the text start, the end padding and the
     * reserved badge widths, never below 12dp.
     */
    private int textMaxWidth;
    /**
     * Taken from the ad config in setDialog; while it is 0, onDraw draws none of this view's own
     * decorations.
     */
    private long dialogId;
    private boolean highlighted;
    /**
     * Selects index 0 or 1 in the shared Theme paint arrays, matching the two-line or three-line
     * layout.
     */
    private int paintIndex;

    private ImageView infoView;
    private ChatFragment fragment;

    /**
     * Builds the child hierarchy once; most sizes and positions are left to bindCampaign.
     * setWillNotDraw(false) is required because a FrameLayout skips onDraw by default, and the
     * label, pill and divider are painted there.
     */
    public NativeAdItemView(ChatFragment chatActivity, Context context) {
        super(context);
        setWillNotDraw(false);
        Theme.createDialogsResources(context);
        fragment = chatActivity;

        container = new FrameLayout(context);
        // Container fills the row width and wraps its height; the row's own height is fixed in
        // onMeasure.
        addView(container, -1, -2);

        iconCard = new CardView(context);
        iconCard.setCardElevation(0);
        container.addView(iconCard);

        iconView = new ImageView(context);
        iconView.setId(R.id.nativeads_icon);
        iconCard.addView(iconView, LayoutHelper.createFrame(-1, -1f));

        titleView = new TextView(context);
        titleView.setId(R.id.nativeads_title);
        if(!LocaleController.isRTL) {
            titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else {
            titleView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
        titleView.setLines(1);
        titleView.setMaxLines(1);
        titleView.setSingleLine(true);
        container.addView(titleView);

        descView = new TextView(context);
        descView.setId(R.id.nativeads_description);
        container.addView(descView);
        
        ctaView = new TextView(context);
        ctaView.setId(R.id.nativeads_call_to_action);
        ctaView.setLines(1);
        ctaView.setMaxLines(1);
        ctaView.setSingleLine(true);
        container.addView(ctaView);

        
        adChoice = new MBAdChoice(context);
        // The ad-choice view sits in the top corner at the end side, opposite the close button.
        // Its starting size is replaced in bindCampaign by the campaign's or config's ad-choice
        // dimensions.
        container.addView(adChoice, LayoutHelper.createFrame(
                -1, 50, (LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT) | Gravity.TOP));
        
        closeView = new ImageView(context);
        closeView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        closeView.setImageDrawable(Theme.closeDrawable);
        closeView.setOnClickListener(this::onCloseClick);
        // The close button is a 14dp square pinned to the top corner at the start side.
        int closeSize = AndroidUtilities.dp(14);
        container.addView(closeView, LayoutHelper.createFrame(closeSize, closeSize, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, 0, 0, 0, 0));
        
        infoView = new ImageView(context);
        infoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        infoView.setVisibility(View.GONE);
        infoView.setImageDrawable(Theme.infoDrawable);
        // Hidden until bindCampaign finds the fragment's chat restrictions active.
        container.addView(infoView);
    }
    
    /**
     * Reports the dismissal to AdsManager with this item's config and false; the view does not
     * hide or detach itself here.
     */
    private void onCloseClick(View view) {
        AdsManager.getInstance().onAdDismissed(adItem.getConfig(), false);
    }
    
    /**
     * Hands a single view to the active handler so clicks on it count for the campaign; with
     * neither handler set it does nothing.
     */
    private void registerView(View view, Campaign campaign) {
        if(nativeHandler != null) {
            nativeHandler.registerView(view, campaign);
        } else if (bidNativeHandler != null) {
            bidNativeHandler.registerView(view, campaign);
        }
    }
    /**
     * Same as registerView, but passes the list of child views that should also react as clickable
     * for the campaign.
     */
    private void registerViewWithList(View view, List<View> list, Campaign campaign) {
        if(nativeHandler != null) {
            nativeHandler.registerView(view, list, campaign);
        } else if (bidNativeHandler != null) {
            bidNativeHandler.registerView(view, list, campaign);
        }
    }

    /**
     * Any exception is recorded to Crashlytics and swallowed, so a failed bind leaves the row
     * partly populated instead of breaking layout.
     */
    public void bindCampaign() {
        try {
            // These paints are shared static Theme objects, so the sizes and colors set here reach
            // every other cell drawing with the same paint index.
            if (SharedConfig.useThreeLinesLayout) {
                Theme.namePaints[1].setTextSize(AndroidUtilities.dp(16));
                Theme.nameSecondaryPaints[1].setTextSize(AndroidUtilities.dp(16));
                Theme.messagePaints[1].setTextSize(AndroidUtilities.dp(15));
                Theme.messageSecondaryPaints[1].setTextSize(AndroidUtilities.dp(15));
                Theme.messagePaints[1].linkColor = Theme.getColor(Theme.keyMessageThreeLines);
                Theme.messagePaints[1].setColor(Theme.messagePaints[1].linkColor);
                paintIndex = 1;
            } else {
                Theme.namePaints[0].setTextSize(AndroidUtilities.dp(17));
                Theme.nameSecondaryPaints[0].setTextSize(AndroidUtilities.dp(17));
                Theme.messagePaints[0].setTextSize(AndroidUtilities.dp(16));
                Theme.messageSecondaryPaints[0].setTextSize(AndroidUtilities.dp(16));
                Theme.messagePaints[0].linkColor = Theme.getColor(Theme.keyMessage);
                Theme.messagePaints[0].setColor(Theme.messagePaints[0].linkColor);
                paintIndex = 0;
            }

            int w;
            // A nonzero AndroidUtilities.dialogWith takes precedence over this view's measured
            // width. Before the first measure pass the measured width is 0, which is why the
            // rebind from onLayout matters.
            if (AndroidUtilities.dialogWith == 0) {
                w = getMeasuredWidth();
            } else {
                w = AndroidUtilities.dialogWith;
            }

            // Every offset below is reassigned before the += adjustments later in this method, so
            // repeated binds do not accumulate shifts.
            if (SharedConfig.useThreeLinesLayout) {
                topMargin = AndroidUtilities.dp(11);

                badgeY = AndroidUtilities.dp(43);

                ctaTop = AndroidUtilities.dp(45);

                if (!LocaleController.isRTL) {
                    titleLeftOffset = AndroidUtilities.dp(78);
                    titleRightOffset = AndroidUtilities.dp(16);
                    iconLeftMargin = AndroidUtilities.dp(10);
                    // In LTR the 56dp icon starts 10dp from the left and ends at 66dp, so the
                    // remaining right margin is w minus 66dp. The two-line branch uses 54dp plus
                    // 10dp, giving 64dp.
                    iconRightMargin = w - AndroidUtilities.dp(66);

                } else {
                    titleLeftOffset = AndroidUtilities.dp(16);
                    titleRightOffset = AndroidUtilities.dp(78);
                    iconLeftMargin = w - AndroidUtilities.dp(66);
                    iconRightMargin = AndroidUtilities.dp(10);
                }

                if (!LocaleController.isRTL) {
                    titleLeftOffset = AndroidUtilities.dp(78);
                    iconLeftMargin = AndroidUtilities.dp(10);
                } else {
                    titleLeftOffset = AndroidUtilities.dp(16);
                    iconLeftMargin = w - AndroidUtilities.dp(66);
                }

                adLabelY = AndroidUtilities.dp(16.5f);

                if (!LocaleController.isRTL) {
                    adLabelX = AndroidUtilities.dp(78);
                    // The title starts 4dp past the ad label's far edge. For example, with a
                    // density of 1 and a label 20px wide, the label is drawn at x=78 and the title
                    // starts at 102.
                    textLeft = AndroidUtilities.dp(82) + Theme.adLabelDrawable.getIntrinsicWidth();
                    textRight = AndroidUtilities.dp(22);
                } else {
                    adLabelX = w - AndroidUtilities.dp(78) - Theme.adLabelDrawable.getIntrinsicWidth();
                    textLeft = AndroidUtilities.dp(22);
                    textRight = AndroidUtilities.dp(82) + Theme.adLabelDrawable.getIntrinsicWidth();
                }
                descTop = AndroidUtilities.dp(32);
                // Description width before the call-to-action is subtracted; at w=360 and a
                // density of 1 this is 267.
                textWidth = w - AndroidUtilities.dp(93);
                iconSize = AndroidUtilities.dp(56);

            } else {
                topMargin = AndroidUtilities.dp(9);

                badgeY = AndroidUtilities.dp(39);

                ctaTop = AndroidUtilities.dp(41);

                if (!LocaleController.isRTL) {
                    titleLeftOffset = AndroidUtilities.dp(76);
                    titleRightOffset = AndroidUtilities.dp(22);
                    iconLeftMargin = AndroidUtilities.dp(10);
                    iconRightMargin = w - AndroidUtilities.dp(64);

                } else {
                    titleLeftOffset = AndroidUtilities.dp(22);
                    titleRightOffset = AndroidUtilities.dp(76);
                    iconLeftMargin = w - AndroidUtilities.dp(64);
                    iconRightMargin = AndroidUtilities.dp(10);

                }

                adLabelY = AndroidUtilities.dp(17.5f);

                if (!LocaleController.isRTL) {
                    adLabelX = AndroidUtilities.dp(76);
                    textLeft = AndroidUtilities.dp(80) + Theme.adLabelDrawable.getIntrinsicWidth();
                    textRight = AndroidUtilities.dp(18);
                } else {
                    adLabelX = w - AndroidUtilities.dp(76) - Theme.adLabelDrawable.getIntrinsicWidth();
                    textLeft = AndroidUtilities.dp(18);
                    textRight = AndroidUtilities.dp(80) + Theme.adLabelDrawable.getIntrinsicWidth();
                }
                descTop = AndroidUtilities.dp(39);
                textWidth = w - AndroidUtilities.dp(95);
                iconSize = AndroidUtilities.dp(54);
            }

            TextPaint tpn = Theme.namePaints[paintIndex];
            TextPaint tpd = Theme.messagePaints[paintIndex];

            hasCta = false;

            // Geometry is already updated, but the views are left untouched when there is no item
            // yet; hasCta is reset so onDraw skips the background.
            if (adItem == null || container == null) {
                return;
            }
            Campaign campaign = campaigns.get(0);
            if (campaign == null) {
                return;
            }

            // Set for every campaign that gets this far, so a successful bind always draws the ad
            // label in onDraw.
            hasAdChoice = true;

            // Three-line mode lets the description wrap to two lines and does not ellipsize it.
            // Two-line mode forces one line and ellipsizes it below.
            if (SharedConfig.useThreeLinesLayout) {
                descView.setLines(1);
                descView.setMaxLines(2);
            } else {
                descView.setLines(1);
                descView.setMaxLines(1);
                descView.setSingleLine(true);
            }
            showInstallBadge = false;
            useAltBackground = adItem.getConfig().useAltBackground();
            hasCta = adItem.getConfig().hasCta();

            String titleText = campaign.getAppName();
            String adCall = campaign.getAdCall();
            // Emoji in the description are replaced with drawable spans about 20dp in size,
            // measured with the message paint's font metrics.
            CharSequence caption = Emoji.replaceEmoji(campaign.getAppDesc(), Theme.messagePaints[paintIndex].getFontMetricsInt(), AndroidUtilities.dp(20), false);

            showSecondBadge = false;
            showAdCall = false;
            ctaView.setText(null);

            int reservedWidth = 0;

            // Example in LTR with w=360 and textLeft=102: 360 − 102 − 14 = 244. With a 16px badge
            // drawable, the ad-choice reservation then lowers this to 244 − 20 = 224.
            if (!LocaleController.isRTL) {
                textMaxWidth = w - textLeft - AndroidUtilities.dp(14) - reservedWidth;
            } else {
                textMaxWidth = w - textLeft - AndroidUtilities.dp(AndroidUtilities.leftBaseline) - reservedWidth;
                textLeft += reservedWidth;
            }
            if (hasAdChoice) {
                textMaxWidth -= AndroidUtilities.dp(4) + Theme.badgeDrawable.getIntrinsicWidth();
            }

            // In RTL the text start moves past the badge as well, because the badge sits on the
            // left side of the text there.
            if (hasBadge && !showInstallBadge) {
                int diff = AndroidUtilities.dp(6) + Theme.badgeDrawable.getIntrinsicWidth();
                textMaxWidth -= diff;
                if(LocaleController.isRTL) {
                    textLeft += diff;
                }
            } else if (showInstallBadge) {
                int diff = AndroidUtilities.dp(6) + Theme.installBadgeDrawable.getIntrinsicWidth();
                textMaxWidth -= diff;
                if(LocaleController.isRTL) {
                    textLeft += diff;
                }
            }

            // The clamp keeps the 12dp ellipsize margin below from producing a negative width.
            textMaxWidth = Math.max(AndroidUtilities.dp(12), textMaxWidth);

            //Title
            if (titleText != null) {
                titleText = titleText.replace('\n', ' ');
                // Newlines are flattened first, so the single-line title is cut with an ellipsis
                // at 12dp short of the width budget.
                CharSequence title = TextUtils.ellipsize(titleText, tpn, textMaxWidth - AndroidUtilities.dp(12), TextUtils.TruncateAt.END);
                try {
                    titleView.setTextColor(tpn.getColor());
                    // Paint sizes are in pixels, but setTextSize is given DIP units, so the size
                    // is divided by density to keep the same pixel size.
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tpn.getTextSize() / AndroidUtilities.density);
                    titleView.setTypeface(tpn.getTypeface());
                    titleView.setText(title);
                } catch (Exception ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
            }

            // A radius of half the side turns the square card into a circle around the icon.
            iconCard.setRadius(iconSize / 2);

            //Button
            if (adCall != null) {
                if (adCall != null) {
                    // The pill width is the measured text width rounded up, at least 12dp. For
                    // example, text measuring 47.3px gives 48. The description then loses 48 + 18
                    // = 66, so 267 becomes 201.
                    adCallWidth = Math.max(AndroidUtilities.dp(12), (int) Math.ceil(Theme.buttonPaint.measureText(adCall)));
                    ctaView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Theme.buttonPaint.getTextSize() / AndroidUtilities.density);
                    ctaView.setTypeface(Theme.buttonPaint.getTypeface());
                    ctaView.setTextColor(Theme.buttonPaint.getColor());
                    ctaView.setText(adCall);
                    textWidth -= adCallWidth + AndroidUtilities.dp(18);
                    if (!LocaleController.isRTL) {
                        // In LTR the text ends 20dp from the right edge: at w=360 it starts at
                        // 292. adCallLeft is used as the view's right margin in that direction.
                        adCallX = w - adCallWidth - AndroidUtilities.dp(20);
                        adCallLeft = AndroidUtilities.dp(20);
                    } else {
                        adCallX = AndroidUtilities.dp(20);
                        adCallLeft = w - adCallWidth - AndroidUtilities.dp(20);
                        // In RTL the pill is on the left, so the description start is pushed right
                        // by the pill width plus 18dp.
                        titleLeftOffset += adCallWidth + AndroidUtilities.dp(18);
                    }
                    showAdCall = true;
                } else {
                    adCallWidth = 0;
                }
            }

            // Prevents a long call-to-action from driving the description width negative.
            textWidth = Math.max(AndroidUtilities.dp(12), textWidth);

            //Description
            if (caption != null) {
                if (!SharedConfig.useThreeLinesLayout) {
                    // One-line mode ellipsizes to the description width minus 12dp; three-line
                    // mode relies on the view's two-line limit instead.
                    caption = TextUtils.ellipsize(caption, tpd, textWidth - AndroidUtilities.dp(12), TextUtils.TruncateAt.END);
                }
            }
            if (caption != null) {
                try {
                    descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tpd.getTextSize() / AndroidUtilities.density);
                    descView.setTypeface(tpd.getTypeface());
                    descView.setTextColor(tpd.getColor());
                    descView.setText(caption);
                } catch (Exception ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
            }

            // The config alone decides whether the close button is shown; it is re-evaluated on
            // every bind.
            if(adItem.getConfig().isClosable()) {
                closeView.setVisibility(View.VISIBLE);
            } else {
                closeView.setVisibility(View.GONE);
            }

            // Placeholder avatar built from the app name with an empty last name and id 0. It is
            // shown while Glide loads, and used alone when the campaign offers no image.
            AvatarInfo avatar = new AvatarInfoImpl();
            avatar.firstName = campaign.getAppName();
            avatar.lastName = "";
            avatar.id = 0L;
        
            avatarDrawable.setInfo(avatar);
            try {
                // Layout type 0 prefers the large image over the icon and registers only the icon
                // view. Any other type prefers the icon URL, then a ready drawable, then the
                // image, and registers the whole container. With no source the placeholder stays
                // and nothing is registered here.
                if(adItem.getConfig().getLayoutType() == 0) {
                    if(!TextUtils.isEmpty(campaign.getImageUrl())) {
                        Glide.with(ApplicationLoader.applicationContext)
                                .applyDefaultRequestOptions(new RequestOptions().placeholder(avatarDrawable))
                                .load(campaign.getImageUrl())
                                .into(iconView);
                        registerView(iconView, campaign);
                    } else if(!TextUtils.isEmpty(campaign.getIconUrl())) {
                        Glide.with(ApplicationLoader.applicationContext)
                                .applyDefaultRequestOptions(new RequestOptions().placeholder(avatarDrawable))
                                .load(campaign.getIconUrl())
                                .into(iconView);
                        registerView(iconView, campaign);
                    } else if(campaign.getIconDrawable() != null) {
                        iconView.setImageDrawable(campaign.getIconDrawable());
                        registerView(iconView, campaign);
                    } else {
                        iconView.setImageDrawable(avatarDrawable);
                    }
                } else {
                    if(!TextUtils.isEmpty(campaign.getIconUrl())) {
                        Glide.with(ApplicationLoader.applicationContext)
                                .applyDefaultRequestOptions(new RequestOptions().placeholder(avatarDrawable))
                                .load(campaign.getIconUrl())
                                .into(iconView);
                        registerView(container, campaign);
                    } else if(campaign.getIconDrawable() != null) {
                        iconView.setImageDrawable(campaign.getIconDrawable());
                        registerView(container, campaign);
                    } else if(!TextUtils.isEmpty(campaign.getImageUrl())) {
                        Glide.with(ApplicationLoader.applicationContext)
                                .applyDefaultRequestOptions(new RequestOptions().placeholder(avatarDrawable))
                                .load(campaign.getImageUrl())
                                .into(iconView);
                        registerView(container, campaign);
                    } else {
                        iconView.setImageDrawable(avatarDrawable);
                    }
                }
            } catch (Exception ex) {
                iconView.setImageDrawable(avatarDrawable);
                FirebaseCrashlytics.getInstance().recordException(ex);
            }

            // The info icon appears only when the hosting fragment has active chat restrictions.
            if(fragment != null && fragment.chatRestrictions != null && fragment.chatRestrictions.isActive()) {
                infoView.setVisibility(View.VISIBLE);
            } else {
                infoView.setVisibility(View.GONE);
            }

            try {
                // The campaign's own ad-choice size wins. A 0 falls back to the config size in dp,
                // unless the config size is −1, in which case 0 is kept.
                FrameLayout.LayoutParams adParams = (FrameLayout.LayoutParams) adChoice.getLayoutParams();
                int height = campaign.getAdchoiceSizeHeight();
                if(height == 0 && adItem.getConfig().getAdChoiceSize() > -1) {
                    height = AndroidUtilities.dp(adItem.getConfig().getAdChoiceSize());
                }
                int width = campaign.getAdchoiceSizeWidth();
                if(width == 0 && adItem.getConfig().getAdChoiceSize() > -1) {
                    width = AndroidUtilities.dp(adItem.getConfig().getAdChoiceSize());
                }
                adParams.height = height;
                adParams.width = width;
                adChoice.setLayoutParams(adParams);
                adChoice.setCampaign(campaign);
            } catch (Exception ex) {
                FirebaseCrashlytics.getInstance().recordException(ex);
            }

            //Set margins
            iconCard.setLayoutParams(LayoutHelper.createFrame(iconSize, iconSize, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, LocaleController.isRTL ? 0 : iconLeftMargin, topMargin, LocaleController.isRTL ? iconRightMargin : 0, 0));
            
            // The 14dp info icon sits 2dp from the top and 16dp before the title offset on the
            // start side.
            infoView.setLayoutParams(LayoutHelper.createFrame(
                    AndroidUtilities.dp(14), -2, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, LocaleController.isRTL ? 0 : titleLeftOffset - AndroidUtilities.dp(16), AndroidUtilities.dp(2), LocaleController.isRTL ? titleRightOffset - AndroidUtilities.dp(16) : 0, 0));
            
            
            // LTR starts the title at textLeft with a 14dp end margin. RTL uses textRight as its
            // right margin.
            titleView.setLayoutParams(LayoutHelper.createFrame(-2, -2, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, LocaleController.isRTL ? AndroidUtilities.dp(14) : textLeft, AndroidUtilities.dp(10), LocaleController.isRTL ? textRight : AndroidUtilities.dp(14), 0));

            
            // The pill text is pinned to the end side. In LTR, a right margin of 20dp places its
            // right edge at adCallX + adCallWidth, 340 at w=360. That matches the rounded
            // rectangle onDraw paints around it.
            ctaView.setLayoutParams(LayoutHelper.createFrame(-2, -2, (LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT) | Gravity.TOP, LocaleController.isRTL ? adCallX : 0, ctaTop, LocaleController.isRTL ? 0 : adCallLeft, 0));

            
            // The margins leave exactly textWidth pixels for the description. For example, in LTR
            // with w=360, titleLeftOffset=78 and textWidth=201: the right margin is 81, and 360 −
            // 78 − 81 = 201.
            descView.setLayoutParams(LayoutHelper.createFrame(-2, -2, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, LocaleController.isRTL ? w - textWidth - titleRightOffset : titleLeftOffset, descTop, LocaleController.isRTL ? titleRightOffset : w - textWidth - titleLeftOffset, 0));
            
            //Register views
            List<View> clickables = new ArrayList<View>();
            clickables.add(container);
            clickables.add(titleView);
            clickables.add(descView);
            clickables.add(ctaView);
            registerViewWithList(container, clickables, campaign);
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    public long getDialogId() {
        return dialogId;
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
        // Only this view's own decorations are skipped; the child views are still drawn by the
        // framework after onDraw.
        if (dialogId == 0) {
            return;
        }
        if (highlighted) {
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), Theme.highlightPaint);
        }
        // The highlight is painted first, so this background covers it whenever either flag is
        // set.
        if (hasImage || hasCta) {
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), Theme.backgroundPaint);
        }

        // The label is positioned at the adLabelX and adLabelY computed in bindCampaign, which
        // vary with layout mode and text direction.
        if (hasAdChoice) {
            CellDrawUtils.setDrawableBounds(Theme.adLabelDrawable, adLabelX, adLabelY);
            Theme.adLabelDrawable.draw(canvas);
        }

        if (showAdCall || showSecondBadge) {
            if (showAdCall) {
                // The pill extends about 5.5dp past the text on each side (11dp total), from 2dp
                // above ctaTop to 23dp below it, with corners of 11.5dp.
                int x2 = adCallX - AndroidUtilities.dp(5.5f);
                rect.set(x2, ctaTop - AndroidUtilities.dp(2), x2 + adCallWidth + AndroidUtilities.dp(11), ctaTop + AndroidUtilities.dp(23));
                canvas.drawRoundRect(rect, 11.5f * AndroidUtilities.density, 11.5f * AndroidUtilities.density, useAltBackground ? Theme.buttonAltBackgroundPaint : Theme.buttonBackgroundPaint);
            }
            // Second badge pill with a 16dp icon drawn at its start; it shares the call-to-action
            // row's vertical position.
            if (showSecondBadge) {
                int x2 = secondBadgeLeft - AndroidUtilities.dp(5.5f);
                rect.set(x2, ctaTop - AndroidUtilities.dp(1), x2 + secondBadgeWidth + AndroidUtilities.dp(11), ctaTop + AndroidUtilities.dp(23));
                canvas.drawRoundRect(rect, 11.5f * AndroidUtilities.density, 11.5f * AndroidUtilities.density, Theme.buttonBackgroundPaint);
                CellDrawUtils.setDrawableBounds(Theme.secondBadgeDrawable, secondBadgeLeft - AndroidUtilities.dp(2), ctaTop + AndroidUtilities.dp(3.2f), AndroidUtilities.dp(16), AndroidUtilities.dp(16));
                Theme.secondBadgeDrawable.draw(canvas);
            }
        } else if (hasImage) {
            CellDrawUtils.setDrawableBounds(Theme.statusDrawable, badgeX, badgeY);
            Theme.statusDrawable.draw(canvas);
        }
        // The divider runs along the last pixel row, which onMeasure adds when showDivider is set,
        // and is inset by leftBaseline on the start side.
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
        // A rebind only happens when the bounds actually changed, so the geometry is recomputed
        // against the new width before the children are laid out.
        if (changed) {
            bindCampaign();
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is forced to exactly the offered size. The height is fixed at 78dp in
        // three-line mode or 72dp otherwise, plus one pixel for the divider.
        int width = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);

        super.onMeasure(width, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(SharedConfig.useThreeLinesLayout ? 78 : 72) + (showDivider ? 1 : 0), MeasureSpec.EXACTLY));
    }

    /**
     * An unusable result (no campaigns, or no handler) returns before any field changes, so the
     * previously bound ad stays on screen.
     */
    public void setDialog(AdItem item) {
        NativeAdResult adResult = item.getNativeAdResult();
        if(adResult == null || adResult.getCampaigns() == null || adResult.getCampaigns().size() == 0 || (adResult.getNativeHandler() == null && adResult.getBidHandler() == null)) {
            return;
        }
        // Setting dialogId here is what enables onDraw; the handlers are stored before
        // bindCampaign reads them for registration.
        dialogId = item.getConfig().getDialogId();
        adItem = item;
        nativeHandler = adResult.getNativeHandler();
        bidNativeHandler = adResult.getBidHandler();
        campaigns = adResult.getCampaigns();

        bindCampaign();
    }
}
