/*
 * Hosts a separately built ad view inside a RecyclerView row, wrapping it in two nested rounded
 * cards, or collapses the row to zero size when there is no usable ad. setAdItem decides between
 * the two cases and, for a usable ad, records its dialog id and calls refreshView. refreshView
 * moves the ad view into the inner card and sizes the row to full width. Both methods cast
 * getLayoutParams to RecyclerView.LayoutParams, so the view must already be laid out as a
 * RecyclerView child before either runs.
 */
package ads2;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

public class AdCardView extends FrameLayout {
    private AdItem adItem;
    private CardView innerCard;

    private long dialogId;

    public AdCardView(Context context) {
        super(context);
        CardView outerCard = new CardView(context);
        outerCard.setCardBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray));
        outerCard.setRadius(AndroidUtilities.dp(8));
        // The outer card sits 10 dp from the left edge, vertically centred, and only as large as
        // its content.
        addView(outerCard, LayoutHelper.createFrame(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL, 10, 0, 0, 0));
        innerCard = new CardView(context);
        innerCard.setCardBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray));
        innerCard.setRadius(AndroidUtilities.dp(8));
        // The inner card is inset 1 dp on every side within the outer card and is the only
        // container the ad view is ever added to.
        outerCard.addView(innerCard, LayoutHelper.createFrame(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, 1, 1, 1, 1));
    }

    public void refreshView() {
        try {
            // A view can have only one parent, so the ad view is first detached from any container
            // it was previously added to; exceptions here are reported to Crashlytics and the row
            // sizing below still runs.
            if (adItem.getView().getParent() != null) {
                ((FrameLayout) adItem.getView().getParent()).removeAllViews();
            }
            innerCard.removeAllViews();
            innerCard.addView(adItem.getView(), LayoutHelper.createFrame(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }


        // Restores a visible size, undoing the 0x0 size that setAdItem applies when it collapses
        // the row.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(layoutParams);
    }

    public long getDialogId() {
        return dialogId;
    }

    public void setAdItem(AdItem adItem) {
        // A null item, an item without a view, or a disabled view all lead to the collapsed state.
        if (adItem == null || adItem.getView() == null || !adItem.getView().isEnabled()) {
            this.adItem = null;
            innerCard.removeAllViews();

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) getLayoutParams();
            layoutParams.width = 0;
            layoutParams.height = 0;
            setLayoutParams(layoutParams);
            return;
        }
        // dialogId changes only for a usable ad; the collapse path leaves the previous value in
        // place.
        this.dialogId = adItem.getNativeUnit().getDialogId();
        this.adItem = adItem;
        refreshView();
    }
}
