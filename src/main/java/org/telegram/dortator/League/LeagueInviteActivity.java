/*
 * Shows a page where the user enters an invite code, may accept linked terms, and then either
 * submits the code or skips. Done, the keyboard's Next action and Skip all lead into submitInvite,
 * which checks the terms flag and empty input, shows a progress dialog and hands off to
 * finishInvite. finishInvite either moves straight on to LeagueFragment, clearing the invite-page
 * setting and logging an analytics event, or sends the code through LeagueResultLoader and
 * re-enters itself on success. The progress dialog is shared state: finishInvite does nothing
 * unless it is showing. A global layout listener hides the bottom buttons while the keyboard is
 * open and is removed when the fragment is destroyed.
 */
package org.telegram.dortator.League;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.dortator.model.InviteCampaign;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.messenger.SharedConfig;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeDescription;
import org.telegram.ui.Components.AlertsCreator;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.Components.CheckBox2;
import org.telegram.ui.Components.CombinedDrawable;
import org.telegram.ui.Components.EditTextBoldCursor;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.OutlineTextContainerView;
import org.telegram.ui.Components.Premium.StarParticlesView;
import org.telegram.ui.Components.RLottieImageView;

import settings.SettingsStore;
import effects.StarBackgroundView;

public class LeagueInviteActivity extends BaseFragment {

    /**
     * Delay before focusing the input and starting the icon animation on resume; devices whose
     * performance class is 1 or lower get 150 ms instead of 100 ms.
     */
    private static final int focusDelayMs = SharedConfig.getDevicePerformanceClass() <= 1 ? 150 : 100;

    /**
     * Holds the Skip and Done buttons over the bottom of the root; the layout listener hides it
     * while the keyboard takes more than 20dp.
     */
    private FrameLayout bottomContainer;

    /**
     * Must be true before any submit proceeds; set to true outright when the campaign has no terms
     * URL, otherwise flipped by the checkbox row.
     */
    private boolean termsAccepted;
    private CheckBox2 termsCheckBox;
    private OutlineTextContainerView inviteCodeLayout;
    private EditTextBoldCursor inviteCodeInput;
    private RLottieImageView animatedIcon;
    private TextView messageText;
    private TextView termsText;
    private TextView titleText;
    private ImageView doneButton;
    private TextView skipButton;

    private StarBackgroundView particleBackground;
    private StarParticlesView starParticlesView;

    /**
     * Last keyboard height computed by the layout listener, in pixels and never below zero; the
     * delayed show check reads it again.
     */
    private int keyboardHeight;

    /**
     * Created lazily on the first submit that passes validation and set to null whenever it is
     * dismissed; finishInvite treats a showing dialog as permission to continue.
     */
    private AlertDialog progressDialog;

    /**
     * Kept so onFragmentDestroy can remove the same listener instance it added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    private void onCodeFocusChanged(View view, boolean hasFocus) {
        // Drives the outline's selection animation: 1 when the input gains focus, 0 when it loses
        // it.
        inviteCodeLayout.animateSelection(hasFocus ? 1f : 0);
    }

    private void onInputClicked(View view) {
        showKeyboard(inviteCodeInput);
    }

    /**
     * Treats the keyboard's Next key like the Done button; returning false for any other action
     * leaves it to the editor's default handling.
     */
    private boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            submitInvite(false);
            return true;
        } else {
            return false;
        }
    }

    private void onSkipClicked(View view) {
        submitInvite(true);
    }

    private void onDoneClicked(View view) {
        submitInvite(false);
    }

    private void toggleTermsAccepted(View view) {
        // Flips the flag and the checkbox together, animated, so the two stay in step.
        termsCheckBox.setChecked((termsAccepted = !termsAccepted), true);
    }

    /**
     * Runs after focusDelayMs on each resume: focuses the input with the caret after any existing
     * text, and restarts the icon animation from its first frame; each view is null-checked first.
     */
    private void startEntryAnimation() {
        if (inviteCodeInput != null) {
            inviteCodeInput.requestFocus();
            inviteCodeInput.setSelection(inviteCodeInput.length());
        }
        if (animatedIcon != null) {
            animatedIcon.getAnimatedDrawable().setCurrentFrame(0, false);
            animatedIcon.playAnimation();
        }
    }

    // Keeps touches from passing through to views below the fragment
    private static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    /**
     * The terms check comes first, so with terms unaccepted only that bulletin shows even if the
     * code is empty. An empty code passes only when skipping. Example: Skip with no text and terms
     * accepted passes both checks and reaches finishInvite(true).
     */
    private void submitInvite(boolean skip) {
        if (!termsAccepted) {
            BulletinFactory.of(this).createErrorBulletin(LocaleController.getString("AcceptTermBulletin", R.string.AcceptTermBulletin)).show();
        } else {
            if ((inviteCodeInput.getText() == null || TextUtils.isEmpty(inviteCodeInput.getText().toString())) && !skip) {
                BulletinFactory.of(this).createErrorBulletin(LocaleController.getString("InviteCodeBulletin", R.string.InviteCodeBulletin)).show();
            } else {
                // Reuses an existing dialog; a new one is built only after a previous run set the
                // field back to null.
                if (progressDialog == null) {
                    progressDialog = new AlertDialog(getParentActivity(), 3);
                }
                progressDialog.show();
                // Must follow show(), because finishInvite returns at once when the dialog is not
                // showing.
                finishInvite(skip);
            }
        }
    }

    private void finishInvite(boolean skip) {
        // This guard also stops a late loader callback from navigating once an error has already
        // dismissed the dialog.
        if (progressDialog == null || !progressDialog.isShowing()) {
            return;
        }
        // Goes straight to the league page when skipping or when the loader reports that no invite
        // can be submitted; only otherwise is the code sent.
        if (!LeagueResultLoader.getInstance(this.currentAccount).canSubmitInvite() || skip) {
            progressDialog.dismiss();
            progressDialog = null;
            // Records that the invite page should not be shown again before presenting
            // LeagueFragment.
            SettingsStore.getInstance(this.currentAccount).setShowInvitePage(false);
            presentFragment(new LeagueFragment(), true);
            // The event name is chosen by skip, and the bundle carries the same flag.
            Bundle bundle = new Bundle();
            bundle.putBoolean("skip", skip);
            if (skip) {
                FirebaseAnalytics.getInstance(getParentActivity()).logEvent("SkipInviteClicked", bundle);
            } else {
                FirebaseAnalytics.getInstance(getParentActivity()).logEvent("DoneInviteClicked", bundle);
            }
        } else {
            // An error closes the dialog; an empty error text shows no bulletin.
            LeagueResultLoader.getInstance(this.currentAccount).sendInviteCode(inviteCodeInput.getText().toString(), new LeagueResultLoader.LeagueLoadCallback() {
                @Override
                public void onError(int code, String text) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    if (!TextUtils.isEmpty(text)) {
                        BulletinFactory.of(LeagueInviteActivity.this).createErrorBulletin(text).show();
                    }
                }

                @Override
                public void onSuccess(Object item) {
                    // Re-enters with skip set, so once the dialog check passes the first branch
                    // dismisses the dialog and moves on to LeagueFragment.
                    finishInvite(true);
                }
            });
        }
    }

    private boolean showKeyboard(View view) {
        return AndroidUtilities.showKeyboard(view);
    }

    @Override
    public ArrayList<ThemeDescription> getThemeDescriptions() {
        ArrayList<ThemeDescription> themeDescriptions = new ArrayList<>();

        // Registers the page background and action bar colours for theme changes; the views built
        // in createView read their colours once and are not listed here.
        themeDescriptions.add(new ThemeDescription(fragmentView, ThemeDescription.FLAG_BACKGROUND, null, null, null, null, Theme.key_windowBackgroundWhite));

        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_BACKGROUND, null, null, null, null, Theme.key_actionBarDefault));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_ITEMSCOLOR, null, null, null, null, Theme.key_actionBarDefaultIcon));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_TITLECOLOR, null, null, null, null, Theme.key_actionBarDefaultTitle));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_SELECTORCOLOR, null, null, null, null, Theme.key_actionBarDefaultSelector));

        return themeDescriptions;
    }

    @Override
    public View createView(Context context) {
        // Styles the action bar with the page's white background and black text colours, without a
        // shadow, so it blends into the content.
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        actionBar.setTitleColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        actionBar.setItemsColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText), false);
        actionBar.setCastShadows(false);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                }
            }
        });

        fragmentView = new FrameLayout(context);
        FrameLayout root = (FrameLayout) fragmentView;
        // Hides the bottom buttons while the soft keyboard is open
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Reused on every layout pass rather than allocating a new Rect each time.
            private final Rect visibleFrame = new Rect();

            @Override
            public void onGlobalLayout() {
                View rootView = root.getRootView();
                root.getWindowVisibleDisplayFrame(visibleFrame);

                // An all-zero frame means the window has no visible frame yet, so no keyboard
                // height can be derived.
                if (visibleFrame.bottom == 0 && visibleFrame.top == 0) {
                    return;
                }

                // Space the window could show: root height minus the status bar (only when the
                // frame starts below the top) and the view inset. Example: height 2000, status bar
                // 60, inset 0 gives 1940; a visible frame from 60 to 1100 is 1040 tall, so the
                // next line yields 900 and the buttons hide. With the frame from 60 to 2000 it
                // yields 0.
                int keyboardSize = (rootView.getHeight() - (visibleFrame.top != 0 ? AndroidUtilities.statusBarHeight : 0) - AndroidUtilities.getViewInset(rootView));
                keyboardHeight = Math.max(0, keyboardSize - (visibleFrame.bottom - visibleFrame.top));

                if (bottomContainer != null) {
                    // Hiding is immediate but showing waits 100 ms, and showBottomContainer
                    // rechecks the height, so a keyboard that reopens within that window keeps the
                    // buttons hidden.
                    if (keyboardHeight > AndroidUtilities.dp(20)) {
                        bottomContainer.setVisibility(View.GONE);
                    } else {
                        AndroidUtilities.runOnUIThread(this::showBottomContainer, 100);
                    }
                }
            }

            private void showBottomContainer() {
                if (keyboardHeight < AndroidUtilities.dp(20)) {
                    bottomContainer.setVisibility(View.VISIBLE);
                }
            }
        });

        // Everything except the bottom buttons scrolls, so the content stays reachable when the
        // keyboard shrinks the window.
        ScrollView scrollView = new ScrollView(context);
        root.addView(scrollView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(contentLayout, LayoutHelper.createScroll(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP));

        fragmentView.setOnTouchListener(LeagueInviteActivity::consumeTouch);

        // 192dp band holding the particle effects: full-width particles with the 160dp star
        // background centred over them.
        FrameLayout particleLayout = new FrameLayout(getParentActivity());
        contentLayout.addView(particleLayout, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 192, Gravity.CENTER));

        // Pauses its animation while detached and resumes it on attach.
        particleBackground = new StarBackgroundView(getParentActivity(), 0) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                setPaused(false);
            }

            @Override
            protected void onDetachedFromWindow() {
                super.onDetachedFromWindow();
                setPaused(true);
            }
        };
        // 50 by 50 bitmap filled with a single colour halfway between the premium gradient colour
        // and the dialog background.
        Bitmap bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(ColorUtils.blendARGB(Theme.getColor(Theme.key_premiumGradientBackground2), Theme.getColor(Theme.key_dialogBackground), 0.5f));
        particleBackground.setBackgroundBitmap(bitmap);
        particleBackground.config.startColor = Theme.key_premiumGradientBackground2;
        particleBackground.config.starColor = Theme.key_premiumGradientBackground1;
        // Called after both colour keys are set, so the config picks them up.
        particleBackground.config.apply();

        // Same attach and detach pausing as the background; the field is assigned before the view
        // is added to any layout, so it is set by the time these overrides run.
        starParticlesView = new StarParticlesView(getParentActivity()) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                starParticlesView.setPaused(false);
            }

            @Override
            protected void onDetachedFromWindow() {
                super.onDetachedFromWindow();
                starParticlesView.setPaused(true);
            }
        };
        starParticlesView.drawable.useGradient = true;
        starParticlesView.drawable.useBlur = false;
        starParticlesView.drawable.forceMaxAlpha = true;
        starParticlesView.drawable.checkBounds = true;
        starParticlesView.drawable.init();

        // Linked to the background view, then added first so the 160dp background draws on top of
        // it.
        particleBackground.setStarParticlesView(starParticlesView);
        particleLayout.addView(starParticlesView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.TOP));
        particleLayout.addView(particleBackground, LayoutHelper.createFrame(160, 160, Gravity.CENTER));

        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
        titleText.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"), Typeface.BOLD);
        titleText.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        titleText.setText(LocaleController.getString("InviteCode", R.string.InviteCode));
        titleText.setGravity(Gravity.CENTER);
        titleText.setLineSpacing(AndroidUtilities.dp(2f), 1f);
        contentLayout.addView(titleText, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, 32, 16, 32, 0));

        messageText = new TextView(context);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        messageText.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        messageText.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText6));
        messageText.setGravity(Gravity.CENTER_HORIZONTAL);
        messageText.setLineSpacing(AndroidUtilities.dp(2f), 1f);
        messageText.setText(LocaleController.getString("EnterInviteCodeMessage", R.string.EnterInviteCodeMessage));
        contentLayout.addView(messageText, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, 12, 8, 12, 0));

        inviteCodeLayout = new OutlineTextContainerView(context);
        inviteCodeLayout.setText(LocaleController.getString("InviteCodeHint", R.string.InviteCodeHint));

        inviteCodeInput = new EditTextBoldCursor(context);
        inviteCodeInput.setCursorSize(AndroidUtilities.dp(20));
        inviteCodeInput.setCursorWidth(1.5f);
        inviteCodeInput.setBackground(null);
        // Next is the action onEditorAction listens for; the no-extract flag keeps the field
        // itself on screen in landscape instead of a full-screen editor.
        inviteCodeInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_NEXT);
        inviteCodeInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        inviteCodeInput.setMaxLines(1);
        int inputPadding = AndroidUtilities.dp(16);
        inviteCodeInput.setPadding(inputPadding, inputPadding, inputPadding, inputPadding);
        inviteCodeInput.setInputType(InputType.TYPE_CLASS_TEXT);
        inviteCodeInput.setTypeface(AndroidUtilities.getTypeface());
        inviteCodeInput.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        inviteCodeInput.setHintTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteHintText));
        inviteCodeInput.setCursorColor(Theme.getColor(Theme.key_windowBackgroundWhiteInputFieldActivated));
        // Aligns typed text with the reading direction.
        inviteCodeInput.setGravity(LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT);

        inviteCodeInput.setOnFocusChangeListener(this::onCodeFocusChanged);
        // The outline container tracks this edit text for its label and outline, while focus
        // changes drive its selection animation through onCodeFocusChanged.
        inviteCodeLayout.attachEditText(inviteCodeInput);
        inviteCodeLayout.addView(inviteCodeInput, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.TOP));
        inviteCodeInput.setOnClickListener(this::onInputClicked);
        inviteCodeInput.setOnEditorActionListener(this::onEditorAction);

        InviteCampaign inviteCampaign = SettingsStore.getInstance(currentAccount).getLeagueConfig();
        // The terms row appears only when a campaign config exists and has a non-empty terms URL.
        boolean hasTerms = inviteCampaign != null && !TextUtils.isEmpty(inviteCampaign.getTermUrl());
        // Bottom margin is 16dp when the terms row follows, which itself ends with 72dp, or 80dp
        // without it; 72dp equals the 56dp Done button plus its 16dp bottom margin.
        contentLayout.addView(inviteCodeLayout, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, 24, 32, 24, hasTerms ? 16 : 80));

        if (hasTerms) {
            String url = inviteCampaign.getTermUrl();

            LinearLayout termContainer = new LinearLayout(context);
            termContainer.setOrientation(LinearLayout.HORIZONTAL);
            contentLayout.addView(termContainer, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER_VERTICAL, 16, 0, 16, 72));

            FrameLayout boxContainer = new FrameLayout(context);
            termsCheckBox = new CheckBox2(context, 20);
            termsCheckBox.setDrawBackgroundAsArc(10);
            termsCheckBox.setColor(Theme.key_radioBackgroundChecked, Theme.key_checkboxDisabled, Theme.key_checkboxCheck);
            boxContainer.addView(termsCheckBox, LayoutHelper.createFrame(28, 28, Gravity.CENTER));
            // The whole 50dp box container takes the tap, not only the 28dp checkbox inside it.
            boxContainer.setOnClickListener(this::toggleTermsAccepted);

            String iAccept = LocaleController.getString("IAccept", R.string.IAccept);
            String terms = LocaleController.getString("TermOfUse", R.string.TermOfUse);

            int index = iAccept.indexOf("%");
            SpannableStringBuilder string = new SpannableStringBuilder(String.format(iAccept, terms));
            string.setSpan(new URLSpan(url) {
                @Override
                public void onClick(View view) {
                    // Opens the URL through the app's confirmation alert instead of the default
                    // URLSpan behaviour.
                    AlertsCreator.showOpenUrlAlert(LeagueInviteActivity.this, url, false, true);
                }
            }, index, index + terms.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            termsText = new TextView(context);
            termsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            // LinkMovementMethod is what lets the span receive clicks inside a plain TextView.
            termsText.setMovementMethod(LinkMovementMethod.getInstance());
            termsText.setText(string);
            termsText.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
            termsText.setTextColor(getThemedColor(Theme.key_windowBackgroundWhiteBlackText));
            termsText.setGravity(LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT);
            termsText.setLinkTextColor(getThemedColor(Theme.key_windowBackgroundWhiteLinkText));

            // Orders text and checkbox by reading direction; the text takes the remaining width
            // through its weight of 1.
            if (LocaleController.isRTL) {
                termContainer.addView(termsText, LayoutHelper.createLinear(0, LayoutHelper.WRAP_CONTENT, 1f, Gravity.CENTER_VERTICAL));
                termContainer.addView(boxContainer, LayoutHelper.createLinear(50, 50, Gravity.CENTER_VERTICAL));
            } else {
                termContainer.addView(boxContainer, LayoutHelper.createLinear(50, 50, Gravity.CENTER_VERTICAL));
                termContainer.addView(termsText, LayoutHelper.createLinear(0, LayoutHelper.WRAP_CONTENT, 1f, Gravity.CENTER_VERTICAL));
            }
        } else {
            // With no terms to accept, submits are never blocked by the terms check.
            termsAccepted = true;
        }

        skipButton = new TextView(context);
        skipButton.setTypeface(AndroidUtilities.getTypeface(), Typeface.BOLD);
        skipButton.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlueText4));
        skipButton.setBackgroundColor(Color.TRANSPARENT);
        skipButton.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        skipButton.setText(LocaleController.getString("SkipInvitationCode", R.string.SkipInvitationCode));
        skipButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        skipButton.setLineSpacing(AndroidUtilities.dp(2f), 1f);
        skipButton.setPadding(AndroidUtilities.dp(12), 0, AndroidUtilities.dp(12), 0);

        // Overlays the bottom of the root above the scroll view, with Skip at the bottom left and
        // Done at the bottom right, each 16dp from the edges.
        bottomContainer = new FrameLayout(context);
        bottomContainer.addView(skipButton, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, 56, Gravity.LEFT | Gravity.BOTTOM, 16, 0, 0, 16));
        root.addView(bottomContainer, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.BOTTOM));
        skipButton.setOnClickListener(this::onSkipClicked);

        doneButton = new ImageView(context);
        doneButton.setScaleType(ImageView.ScaleType.CENTER);

        Drawable background = Theme.createSimpleSelectorCircleDrawable(AndroidUtilities.dp(56), Theme.getColor(Theme.key_chats_actionBackground), Theme.getColor(Theme.key_chats_actionPressedBackground));
        // Before Lollipop there is no view elevation, so a darkened shadow drawable is layered
        // under the 56dp circle.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Drawable shadowDrawable = context.getResources().getDrawable(R.drawable.floating_shadow).mutate();
            shadowDrawable.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY));
            CombinedDrawable combinedDrawable = new CombinedDrawable(shadowDrawable, background, 0, 0);
            combinedDrawable.setIconSize(AndroidUtilities.dp(56), AndroidUtilities.dp(56));
            background = combinedDrawable;
        }
        doneButton.setBackground(background);
        doneButton.setColorFilter(new PorterDuffColorFilter(Theme.getColor(Theme.key_chats_actionIcon), PorterDuff.Mode.MULTIPLY));
        doneButton.setImageResource(R.drawable.floating_check);

        // On Lollipop and later, elevation animates from 2dp to 4dp while pressed and back on
        // release; the oval outline gives the shadow the button's 56dp circle shape.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StateListAnimator animator = new StateListAnimator();
            animator.addState(new int[]{android.R.attr.state_pressed}, ObjectAnimator.ofFloat(doneButton, View.TRANSLATION_Z, AndroidUtilities.dp(2), AndroidUtilities.dp(4)).setDuration(200));
            animator.addState(new int[]{}, ObjectAnimator.ofFloat(doneButton, View.TRANSLATION_Z, AndroidUtilities.dp(4), AndroidUtilities.dp(2)).setDuration(200));
            doneButton.setStateListAnimator(animator);
            doneButton.setOutlineProvider(new ViewOutlineProvider() {
                @SuppressLint("NewApi")
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setOval(0, 0, AndroidUtilities.dp(56), AndroidUtilities.dp(56));
                }
            });
        }

        bottomContainer.addView(doneButton, LayoutHelper.createFrame(56, 56, Gravity.RIGHT | Gravity.BOTTOM, 0, 0, 16, 16));
        doneButton.setOnClickListener(this::onDoneClicked);
        doneButton.setContentDescription(LocaleController.getString("Done", R.string.Done));

        return fragmentView;
    }

    /**
     * Takes the layout listener off the window's observer, which outlives this page.
     */
    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        if (fragmentView != null) {
            fragmentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Logs an analytics event, then keeps the default back handling.
        FirebaseAnalytics.getInstance(getParentActivity()).logEvent("OpenInvitePage", null);
        return super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (inviteCodeInput != null) {
            // Focus is cleared on pause, and on phones the portrait lock set in onResume is
            // released.
            inviteCodeInput.clearFocus();
        }
        if (!AndroidUtilities.isTablet()) {
            Activity activity = getParentActivity();
            if (activity != null) activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onResume() {
        super.onResume();

        // Schedules startEntryAnimation after focusDelayMs on every resume; the portrait lock
        // below applies only on phones and is undone in onPause.
        AndroidUtilities.runOnUIThread(this::startEntryAnimation, focusDelayMs);

        if (!AndroidUtilities.isTablet()) {
            Activity activity = getParentActivity();
            if (activity != null)
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

}
