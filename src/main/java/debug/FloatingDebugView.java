package debug;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.e7_2;
import org.telegram.ui.LaunchActivity;

/**
 * The overlay FloatingDebug puts over the activity: a small "Debug" button that opens a panel
 * listing FloatingDebug.Items (its own, then those of the top screen when it is an
 * ItemsProvider). The overlay itself takes no touches, so the screens below stay usable.
 */
public class FloatingDebugView extends FrameLayout {
    private final LaunchActivity activity;
    private final LinearLayout panel;

    public FloatingDebugView(LaunchActivity activity) {
        super(activity);
        this.activity = activity;
        TextView button = new TextView(activity);
        button.setText(R.string.DebugOverlay);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        GradientDrawable round = new GradientDrawable();
        round.setColor(0xcc333333);
        round.setCornerRadius(AndroidUtilities.dp(24));
        button.setBackground(round);
        button.setOnClickListener(v -> togglePanel());
        LayoutParams buttonParams = new LayoutParams(AndroidUtilities.dp(72), AndroidUtilities.dp(48), Gravity.TOP | Gravity.END);
        buttonParams.setMargins(0, AndroidUtilities.dp(64), AndroidUtilities.dp(8), 0);
        addView(button, buttonParams);
        panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xee222222);
        panel.setVisibility(GONE);
        LayoutParams panelParams = new LayoutParams(AndroidUtilities.dp(260), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        panelParams.setMargins(0, AndroidUtilities.dp(120), AndroidUtilities.dp(8), 0);
        addView(panel, panelParams);
    }

    /** The overlay's own entries, then the top screen's when it supplies any. */
    List<FloatingDebug.Item> collectItems() {
        List<FloatingDebug.Item> items = new ArrayList<>();
        items.add(new FloatingDebug.Item(getContext().getString(R.string.DebugOverlay)));
        items.add(new FloatingDebug.Item(getContext().getString(R.string.DebugOverlayHide), () -> FloatingDebug.show(activity, false)));
        BaseFragment top = activity.getLastFragment();
        if (top instanceof ItemsProvider) {
            items.addAll(((ItemsProvider) top).getItems());
        }
        return items;
    }

    /** Opens the panel with fresh rows, or closes it. */
    void togglePanel() {
        if (panel.getVisibility() == VISIBLE) {
            panel.setVisibility(GONE);
            return;
        }
        panel.removeAllViews();
        for (FloatingDebug.Item item : collectItems()) {
            panel.addView(createRow(item));
        }
        panel.setVisibility(VISIBLE);
    }

    private View createRow(FloatingDebug.Item item) {
        TextView title = new TextView(getContext());
        title.setText(item.title);
        title.setTextColor(item.type == FloatingDebug.ItemType.HEADER ? 0xff8fc4ff : Color.WHITE);
        int pad = AndroidUtilities.dp(12);
        title.setPadding(pad, pad, pad, pad);
        if (item.type == FloatingDebug.ItemType.SIMPLE) {
            title.setOnClickListener(v -> item.action.run());
        }
        if (item.type != FloatingDebug.ItemType.SEEKBAR) {
            return title;
        }
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.addView(title);
        e7_2 seekBar = new e7_2(getContext());
        seekBar.setProgress(item.max > 0 ? item.value / item.max : 0f);
        // The bar reports a share of max; the item keeps the value it stands for.
        seekBar.setDelegate((stop, progress) -> {
            item.value = progress * item.max;
            if (item.listener != null) {
                item.listener.a(stop, progress);
            }
        });
        row.addView(seekBar);
        return row;
    }

    public void show() {
        setVisibility(VISIBLE);
        setAlpha(0f);
        animate().alpha(1f).setDuration(150).setListener(null).start();
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE && getParent() != null;
    }

    /** Takes the overlay off the window at once. */
    public void hide() {
        animate().cancel();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** Fades the overlay out, then runs onEnd (FloatingDebug removes the view there). */
    public void hideAnimated(Runnable onEnd) {
        animate().alpha(0f).setDuration(150).withEndAction(() -> {
            setVisibility(GONE);
            onEnd.run();
        }).start();
    }
}
