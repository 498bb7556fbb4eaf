package ads4;

import android.view.View;

import org.telegram.ui.Components.RecyclerListView;

/**
 * Forwards list item clicks to the static handler in AdListHolder, passing the holder it wraps.
 */
public final class AdClickListener implements RecyclerListView.OnItemClickListenerExtended {
    public final AdListHolder holder;

    public AdClickListener(AdListHolder adListHolder) {
        this.holder = adListHolder;
    }

    @Override
    public final void onItemClick(View view, int i, float f, float f2) {
        AdListHolder.handleItemClick(this.holder, view, i, f, f2);
    }
}
