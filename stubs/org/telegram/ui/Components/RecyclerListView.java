/*
 * Stand-in for the host client's RecyclerListView: a RecyclerView that reports taps and long
 * presses on its rows (only rows its SelectionAdapter enables) and can draw a pinned-header shadow.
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

    /** Receives a long press on a row. */
    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    /** A holder for a row view. */
    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }

    /**
     * An adapter that says which rows take taps. Some of the app's files override the same check as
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
    private OnItemLongClickListener onItemLongClickListener;
    private int sectionsType;
    private Drawable pinnedHeaderShadowDrawable;
    private final GestureDetector gestureDetector;

    public RecyclerListView(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = enabledChildUnder(e);
                if (child == null) {
                    return false;
                }
                int position = getChildViewHolder(child).getAdapterPosition();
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

            @Override
            public void onLongPress(MotionEvent e) {
                View child = enabledChildUnder(e);
                if (child != null && onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(child, getChildViewHolder(child).getAdapterPosition());
                }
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

    /** The row under the event when its adapter enables it, else null. */
    private View enabledChildUnder(MotionEvent e) {
        View child = findChildViewUnder(e.getX(), e.getY());
        if (child == null) {
            return null;
        }
        ViewHolder holder = getChildViewHolder(child);
        boolean enabled = !(getAdapter() instanceof SelectionAdapter) || ((SelectionAdapter) getAdapter()).isEnabled(holder);
        return holder.getAdapterPosition() != NO_POSITION && enabled ? child : null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListenerExtended listener) {
        onItemClickListenerExtended = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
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
