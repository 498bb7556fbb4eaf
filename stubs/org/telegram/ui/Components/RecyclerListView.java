/*
 * Stand-in for the host client's RecyclerListView: a RecyclerView that reports taps on its rows
 * (only rows its SelectionAdapter enables) and can draw a pinned-header shadow.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerListView extends RecyclerView {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /** Also receives the tap position inside the row. */
    public interface OnItemClickListenerExtended {
        void onItemClick(View view, int position, float x, float y);
    }

    /** A holder for a row view. */
    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }

    /**
     * An adapter that says which rows take taps. The obfuscated files override the same check as
     * c(holder).
     */
    public abstract static class SelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            return c(holder);
        }

        /** The check under its short name: every row is enabled unless overridden. */
        public boolean c(RecyclerView.ViewHolder holder) {
            return true;
        }
    }

    private OnItemClickListener onItemClickListener;
    private OnItemClickListenerExtended onItemClickListenerExtended;
    private int sectionsType;
    private Drawable pinnedHeaderShadowDrawable;
    private final GestureDetector gestureDetector;

    public RecyclerListView(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = findChildViewUnder(e.getX(), e.getY());
                if (child == null) {
                    return false;
                }
                ViewHolder holder = getChildViewHolder(child);
                int position = holder.getAdapterPosition();
                if (position == NO_POSITION || (getAdapter() instanceof SelectionAdapter && !((SelectionAdapter) getAdapter()).isEnabled(holder))) {
                    return false;
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(child, position);
                } else if (onItemClickListenerExtended != null) {
                    onItemClickListenerExtended.onItemClick(child, position, e.getX() - child.getLeft(), e.getY() - child.getTop());
                } else {
                    return false;
                }
                child.playSoundEffect(android.view.SoundEffectConstants.CLICK);
                return true;
            }
        });
        // An item touch listener sees every event of a gesture, also when no row is clickable.
        addOnItemTouchListener(new SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
                gestureDetector.onTouchEvent(e);
                return false;
            }
        });
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListenerExtended listener) {
        onItemClickListenerExtended = listener;
    }

    /** How sections are laid out: 0 none, 1 with pinned headers, 2 plain sections. */
    public void setSectionsType(int type) {
        sectionsType = type;
    }

    public int getSectionsType() {
        return sectionsType;
    }

    /** The shadow drawn under the top edge while rows scroll beneath it; null draws none. */
    public void setPinnedHeaderShadowDrawable(Drawable drawable) {
        pinnedHeaderShadowDrawable = drawable;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedHeaderShadowDrawable != null && computeVerticalScrollOffset() > 0) {
            pinnedHeaderShadowDrawable.setBounds(0, getPaddingTop(), getWidth(), getPaddingTop() + pinnedHeaderShadowDrawable.getIntrinsicHeight());
            pinnedHeaderShadowDrawable.draw(canvas);
        }
    }
}
