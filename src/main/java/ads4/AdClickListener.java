/*
 * Forwards each tap on a chat-list row to the static AdListHolder.handleItemClick, together with
 * the holder given at construction.
 */
package ads4;

import android.view.View;

import org.telegram.ui.Components.RecyclerListView;

public final class AdClickListener implements RecyclerListView.OnItemClickListenerExtended {
    public final AdListHolder holder;

    public AdClickListener(AdListHolder adListHolder) {
        this.holder = adListHolder;
    }

    @Override
    public final void onItemClick(View view, int position, float x, float y) {
        AdListHolder.handleItemClick(this.holder, view, position, x, y);
    }
}
