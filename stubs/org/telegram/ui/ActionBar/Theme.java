/*
 * Stand-in for the host client's Theme: one light theme. Colours are looked up by int key; the
 * short key names some of the app's files use are the same keys under a second name. The
 * dialog-list paints and drawables the ad rows draw with are made by createDialogsResources.
 */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextPaint;
import android.util.SparseIntArray;

import androidx.core.graphics.ColorUtils;

import org.telegram.messenger.AndroidUtilities;

/**
 * Holds a single palette built once at class load, with no way to switch it, so every key keeps
 * one colour for the life of the process; the host client's Theme swaps palettes when the user
 * picks a theme or night mode.
 */
public class Theme {

    /** Supplies colours in place of the theme's, for screens drawn with their own palette. */
    public interface ResourcesProvider {
        int getColor(int key);
    }

    private static int keyCount;
    private static final SparseIntArray colors = new SparseIntArray();

    private static int key(int color) {
        int key = keyCount++;
        colors.put(key, color);
        return key;
    }

    public static final int key_windowBackgroundWhite = key(0xffffffff);
    public static final int key_windowBackgroundGray = key(0xfff0f0f0);
    public static final int key_windowBackgroundGrayShadow = key(0xff000000);
    public static final int key_windowBackgroundWhiteBlackText = key(0xff222222);
    public static final int key_windowBackgroundWhiteGrayText = key(0xff838c96);
    public static final int key_windowBackgroundWhiteGrayText2 = key(0xff8a8a8a);
    public static final int key_windowBackgroundWhiteGrayText3 = key(0xff999999);
    public static final int key_windowBackgroundWhiteGrayText4 = key(0xff808080);
    public static final int key_windowBackgroundWhiteGrayText6 = key(0xff757575);
    public static final int key_windowBackgroundWhiteValueText = key(0xff3a8cce);
    public static final int key_windowBackgroundWhiteBlueHeader = key(0xff3a95d5);
    public static final int key_windowBackgroundWhiteBlueText4 = key(0xff1c93e3);
    public static final int key_windowBackgroundWhiteLinkText = key(0xff2678b6);
    public static final int key_windowBackgroundWhiteHintText = key(0xffa8a8a8);
    public static final int key_windowBackgroundWhiteInputFieldActivated = key(0xff37a9f0);
    public static final int key_divider = key(0xffd9d9d9);
    public static final int key_listSelector = key(0x0f000000);
    public static final int key_emptyListPlaceholder = key(0xff959595);
    public static final int key_actionBarDefault = key(0xff527da3);
    public static final int key_actionBarDefaultIcon = key(0xffffffff);
    public static final int key_actionBarDefaultTitle = key(0xffffffff);
    public static final int key_actionBarDefaultSelector = key(0xff406d94);
    public static final int key_actionBarDefaultSearch = key(0xffffffff);
    public static final int key_actionBarDefaultSearchPlaceholder = key(0x88ffffff);
    public static final int key_actionBarWhiteSelector = key(0x1d000000);
    public static final int key_actionBarTabActiveText = key(0xffffffff);
    public static final int key_actionBarTabUnactiveText = key(0xffd5e8f7);
    public static final int key_actionBarTabLine = key(0xffffffff);
    public static final int key_actionBarTabSelector = key(0xff406d94);
    public static final int key_dialogBackground = key(0xffffffff);
    public static final int key_dialogBackgroundGray = key(0xfff0f0f0);
    public static final int key_dialogTextBlack = key(0xff222222);
    public static final int key_dialogTextGray = key(0xff8a8a8a);
    public static final int key_premiumGradientBackground1 = key(0xff55a5ff);
    public static final int key_premiumGradientBackground2 = key(0xffa767ff);
    public static final int key_premiumGradientBackground3 = key(0xffdb5c9d);
    public static final int key_premiumGradientBackground4 = key(0xfff38926);
    public static final int key_premiumStarGradient = key(0xffffb700);
    public static final int key_featuredStickers_addButton = key(0xff50a8eb);
    public static final int key_featuredStickers_addButtonPressed = key(0xff439bde);
    public static final int key_featuredStickers_buttonText = key(0xffffffff);
    public static final int key_radioBackgroundChecked = key(0xff37a9f0);
    public static final int key_checkboxDisabled = key(0xffb0b9c2);
    public static final int key_checkboxCheck = key(0xffffffff);
    public static final int key_chats_actionBackground = key(0xff65a9e0);
    public static final int key_chats_actionPressedBackground = key(0xff569dd6);
    public static final int key_chats_actionIcon = key(0xffffffff);
    public static final int key_chats_message = key(0xff8b8d8f);
    public static final int key_chats_messageThreeLines = key(0xff8e9091);
    public static final int key_chats_name = key(0xff222222);
    public static final int key_chats_secretName = key(0xff00a60e);
    public static final int key_chats_pinnedOverlay = key(0x08000000);
    public static final int key_chats_tabletSelectedOverlay = key(0x0f000000);
    public static final int key_chats_unreadCounter = key(0xff4ecc5e);
    public static final int key_chats_unreadCounterMuted = key(0xffc7c7c7);
    public static final int key_chats_unreadCounterText = key(0xffffffff);
    public static final int key_chat_mediaBackground = key(0xff1e1e1e);
    public static final int key_chat_serviceBackground = key(0x66000000);

    /* Keys under the names the app's plain files give them. */
    public static final int keyText = key_windowBackgroundWhiteBlackText;
    public static final int keyCellBackground = key_windowBackgroundWhite;
    public static final int keyCheckedText = key_windowBackgroundWhiteBlueText4;
    public static final int keyWindowBackground = key_windowBackgroundGray;
    public static final int keyMessage = key_chats_message;
    public static final int keyMessageThreeLines = key_chats_messageThreeLines;
    public static final int keyChatsMessage = key_chats_message;
    public static final int keyChatsMessageThreeLines = key_chats_messageThreeLines;

    /* Keys under the short names some of the app's files give them. */
    public static final int T5 = key_windowBackgroundWhite;
    public static final int P6 = key_windowBackgroundGray;
    public static final int Q6 = key_windowBackgroundGrayShadow;
    public static final int S6 = key_divider;
    public static final int Y5 = key_listSelector;
    public static final int i8 = key_actionBarWhiteSelector;
    public static final int v6 = key_windowBackgroundWhiteBlackText;
    public static final int f6 = key_windowBackgroundWhiteGrayText4;
    public static final int n6 = key_windowBackgroundWhiteGrayText2;
    public static final int o6 = key_windowBackgroundWhiteGrayText3;
    public static final int x6 = key_windowBackgroundWhiteValueText;
    public static final int A6 = key_windowBackgroundWhiteBlueHeader;
    public static final int a9 = key_emptyListPlaceholder;
    public static final int U8 = key_chats_message;
    public static final int W8 = key_chats_messageThreeLines;
    public static final int g8 = key_actionBarDefault;
    public static final int j8 = key_actionBarDefaultIcon;
    public static final int o8 = key_actionBarDefaultTitle;
    public static final int h8 = key_actionBarDefaultSelector;
    public static final int u8 = key_actionBarDefaultSearch;
    public static final int s8 = key_actionBarDefaultSearchPlaceholder;
    public static final int w8 = key_actionBarTabActiveText;
    public static final int x8 = key_actionBarTabUnactiveText;
    public static final int y8 = key_actionBarTabLine;
    public static final int z8 = key_actionBarTabSelector;
    public static final int Z4 = key_dialogBackground;
    public static final int a5 = key_dialogBackgroundGray;
    public static final int b5 = key_dialogTextBlack;
    public static final int V7 = key_chat_mediaBackground;
    public static final int Li = key_premiumGradientBackground1;
    public static final int Mi = key_premiumGradientBackground2;
    public static final int Ni = key_premiumGradientBackground3;
    public static final int Oi = key_premiumGradientBackground4;
    public static final int v9 = key_premiumStarGradient;
    public static final int Vg = key_featuredStickers_addButton;
    public static final int Yg = key_featuredStickers_buttonText;
    public static final int ch = key_featuredStickers_addButton;
    public static final int D9 = key_featuredStickers_addButtonPressed;

    /* Dialog-list paints; index 0 for two-line rows, 1 for three-line rows. */
    public static TextPaint[] dialogsNamePaint;
    public static TextPaint[] dialogsNameSecondaryPaint;
    public static TextPaint[] dialogsMessagePaint;
    public static TextPaint[] dialogsMessageSecondaryPaint;
    public static TextPaint dialogsButtonTextPaint;
    public static Paint dialogsBackgroundPaint;
    public static Paint dialogsHighlightPaint;
    public static Paint dialogsButtonPaint;
    public static Paint dialogsButtonAltPaint;
    public static Paint dividerPaint;
    public static Drawable dialogsIconDrawable;
    public static Drawable dialogsBadgeDrawable;
    public static Drawable dialogsAltBadgeDrawable;
    public static Drawable dialogsButtonIconDrawable;
    public static Drawable dialogsStatusDrawable;
    public static Drawable closeDrawable;
    public static Drawable infoDrawable;

    /* The same paints and drawables under the other names the app's files use. */
    public static TextPaint[] namePaints, nameSecondaryPaints, messagePaints, messageSecondaryPaints;
    public static TextPaint[] C0, D0, G0, I0;
    public static TextPaint buttonPaint, K0;
    public static Paint backgroundPaint, highlightPaint, buttonBackgroundPaint, buttonAltBackgroundPaint;
    public static Paint u0, v0, w0, y0, k0;
    public static Drawable adLabelDrawable, badgeDrawable, installBadgeDrawable, secondBadgeDrawable, statusDrawable;
    public static Drawable u1, Z0, b1, g1, f1, t1, v1;

    public static int getColor(int key) {
        return colors.get(key, 0xffff0000);
    }

    public static int F1(int key) {
        return getColor(key);
    }

    /** The colour from the provider when one is given, else the theme's. */
    public static int getColor(int key, ResourcesProvider provider) {
        return provider != null ? provider.getColor(key) : getColor(key);
    }

    public static int G1(int key, ResourcesProvider provider) {
        return getColor(key, provider);
    }

    /** True when the theme's window background is dark. */
    public static boolean isCurrentThemeDark() {
        // With the fixed white window background this always returns false, whereas the host
        // client's check follows whichever theme is active, so dark-mode branches in the app are
        // never reached against this stub.
        return ColorUtils.calculateLuminance(getColor(key_windowBackgroundWhite)) < 0.5;
    }

    public static boolean K2() {
        return isCurrentThemeDark();
    }

    /** Makes the dialog-list paints and drawables once. */
    public static void createDialogsResources(Context context) {
        // The context is ignored here, and every badge and icon is a plain coloured shape; the
        // host client loads the dialog-list drawables from the app's resources, so sizes and looks
        // differ from the real ones.
        if (dialogsNamePaint != null) {
            return;
        }
        dialogsNamePaint = namePaints = C0 = new TextPaint[2];
        dialogsNameSecondaryPaint = nameSecondaryPaints = D0 = new TextPaint[2];
        dialogsMessagePaint = messagePaints = G0 = new TextPaint[2];
        dialogsMessageSecondaryPaint = messageSecondaryPaints = I0 = new TextPaint[2];
        for (int a = 0; a < 2; a++) {
            dialogsNamePaint[a] = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            dialogsNameSecondaryPaint[a] = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            dialogsMessagePaint[a] = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            dialogsMessageSecondaryPaint[a] = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        }
        dialogsButtonTextPaint = buttonPaint = K0 = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        dialogsBackgroundPaint = highlightPaint = u0 = new Paint();
        dialogsHighlightPaint = backgroundPaint = v0 = new Paint();
        dialogsButtonPaint = buttonBackgroundPaint = w0 = new Paint(Paint.ANTI_ALIAS_FLAG);
        dialogsButtonAltPaint = buttonAltBackgroundPaint = y0 = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint = k0 = new Paint();
        dividerPaint.setStrokeWidth(1);
        dialogsIconDrawable = adLabelDrawable = u1 = roundRect(AndroidUtilities.dp(3), getColor(key_chats_unreadCounter), 16, 12);
        dialogsBadgeDrawable = badgeDrawable = Z0 = oval(getColor(key_chats_unreadCounter), 12);
        dialogsAltBadgeDrawable = installBadgeDrawable = b1 = oval(getColor(key_chats_unreadCounterMuted), 12);
        dialogsButtonIconDrawable = secondBadgeDrawable = g1 = oval(getColor(key_chats_unreadCounterText), 16);
        dialogsStatusDrawable = statusDrawable = f1 = oval(getColor(key_windowBackgroundWhiteBlueText4), 10);
        closeDrawable = t1 = oval(getColor(key_chats_unreadCounterMuted), 24);
        infoDrawable = v1 = roundRect(AndroidUtilities.dp(4), getColor(key_windowBackgroundWhiteGrayText3), 24, 16);
        applyDialogsColors();
    }

    public static void T0(Context context) {
        createDialogsResources(context);
    }

    /** Sets sizes, typefaces and colours of the dialog-list paints. */
    private static void applyDialogsColors() {
        for (int a = 0; a < 2; a++) {
            dialogsNamePaint[a].setTextSize(AndroidUtilities.dp(a == 0 ? 17 : 16));
            dialogsNamePaint[a].setTypeface(AndroidUtilities.getTypeface());
            dialogsNamePaint[a].setColor(getColor(key_chats_name));
            dialogsNameSecondaryPaint[a].setTextSize(AndroidUtilities.dp(a == 0 ? 17 : 16));
            dialogsNameSecondaryPaint[a].setTypeface(AndroidUtilities.getTypeface());
            dialogsNameSecondaryPaint[a].setColor(getColor(key_chats_secretName));
            dialogsMessagePaint[a].setTextSize(AndroidUtilities.dp(a == 0 ? 16 : 15));
            dialogsMessagePaint[a].setColor(getColor(a == 0 ? key_chats_message : key_chats_messageThreeLines));
            dialogsMessagePaint[a].linkColor = getColor(key_windowBackgroundWhiteLinkText);
            dialogsMessageSecondaryPaint[a].setTextSize(AndroidUtilities.dp(a == 0 ? 16 : 15));
            dialogsMessageSecondaryPaint[a].setColor(getColor(key_windowBackgroundWhiteGrayText3));
        }
        dialogsButtonTextPaint.setTextSize(AndroidUtilities.dp(13));
        dialogsButtonTextPaint.setTypeface(AndroidUtilities.getTypeface());
        dialogsButtonTextPaint.setColor(getColor(key_featuredStickers_buttonText));
        dialogsBackgroundPaint.setColor(getColor(key_chats_pinnedOverlay));
        dialogsHighlightPaint.setColor(getColor(key_chats_tabletSelectedOverlay));
        dialogsButtonPaint.setColor(getColor(key_featuredStickers_addButton));
        dialogsButtonAltPaint.setColor(getColor(key_chats_unreadCounterMuted));
        dividerPaint.setColor(getColor(key_divider));
    }

    /** Re-reads typefaces and colours after the font or theme changed. */
    public static void reloadResources() {
        if (dialogsNamePaint != null) {
            applyDialogsColors();
        }
    }

    private static GradientDrawable oval(int color, int sizeDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        drawable.setSize(AndroidUtilities.dp(sizeDp), AndroidUtilities.dp(sizeDp));
        return drawable;
    }

    private static GradientDrawable roundRect(int radius, int color, int widthDp, int heightDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        if (widthDp > 0) {
            drawable.setSize(AndroidUtilities.dp(widthDp), AndroidUtilities.dp(heightDp));
        }
        return drawable;
    }

    /** A filled circle of size dp. */
    public static Drawable createCircleDrawable(int size, int color) {
        return oval(color, size);
    }

    public static Drawable I0(int size, int color) {
        return createCircleDrawable(size, color);
    }

    /** A filled rounded rectangle with corner radius px. */
    public static Drawable createRoundRectDrawable(int radius, int color) {
        return roundRect(radius, color, 0, 0);
    }

    public static Drawable c1(int radius, int color) {
        return createRoundRectDrawable(radius, color);
    }

    /** A rounded rectangle that shows pressedColor while pressed. */
    public static Drawable createSimpleSelectorRoundRectDrawable(int radius, int defaultColor, int pressedColor) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, roundRect(radius, pressedColor, 0, 0));
        drawable.addState(new int[]{android.R.attr.state_selected}, roundRect(radius, pressedColor, 0, 0));
        drawable.addState(new int[]{}, roundRect(radius, defaultColor, 0, 0));
        return drawable;
    }

    public static Drawable n1(int radius, int defaultColor, int pressedColor) {
        return createSimpleSelectorRoundRectDrawable(radius, defaultColor, pressedColor);
    }

    /** A circle of size px that shows pressedColor while pressed. */
    public static Drawable createSimpleSelectorCircleDrawable(int size, int defaultColor, int pressedColor) {
        StateListDrawable drawable = new StateListDrawable();
        GradientDrawable pressed = oval(pressedColor, 0);
        pressed.setSize(size, size);
        GradientDrawable normal = oval(defaultColor, 0);
        normal.setSize(size, size);
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    /** A touch ripple of the colour inside a rounded rectangle of corner radius dp. */
    public static Drawable createSelectorDrawable(int color, int radiusDp) {
        return new RippleDrawable(ColorStateList.valueOf(color), null, roundRect(AndroidUtilities.dp(radiusDp), 0xffffffff, 0, 0));
    }

    public static Drawable f1(int color, int radiusDp) {
        return createSelectorDrawable(color, radiusDp);
    }

    /** The drawable resource tinted with the key's colour. */
    public static Drawable getThemedDrawable(Context context, int resId, int colorKey) {
        Drawable drawable = context.getResources().getDrawable(resId, null).mutate();
        drawable.setColorFilter(new PorterDuffColorFilter(getColor(colorKey), PorterDuff.Mode.MULTIPLY));
        return drawable;
    }

    public static Drawable x2(Context context, int resId, int colorKey) {
        return getThemedDrawable(context, resId, colorKey);
    }
}
