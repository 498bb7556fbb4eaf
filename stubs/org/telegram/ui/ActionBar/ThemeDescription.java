/*
 * Stand-in for the host client's ThemeDescription: says which colour key paints which part of a
 * view (or which paint or drawables), so a screen can be re-coloured. The short flag names some
 * of the app's files use are the same flags under a second name.
 */
package org.telegram.ui.ActionBar;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;

public class ThemeDescription {

    public static final int FLAG_BACKGROUND = 1;
    public static final int FLAG_TEXTCOLOR = 1 << 1;
    public static final int FLAG_CHECKTAG = 1 << 2;
    public static final int FLAG_BACKGROUNDFILTER = 1 << 3;
    public static final int FLAG_CELLBACKGROUNDCOLOR = 1 << 4;
    public static final int FLAG_LISTGLOWCOLOR = 1 << 5;
    public static final int FLAG_SELECTOR = 1 << 6;
    public static final int FLAG_SELECTEDSTATE = 1 << 7;
    public static final int FLAG_AB_ITEMSCOLOR = 1 << 8;
    public static final int FLAG_AB_TITLECOLOR = 1 << 9;
    public static final int FLAG_AB_SELECTORCOLOR = 1 << 10;
    public static final int FLAG_AB_SEARCH = 1 << 11;
    public static final int FLAG_AB_SEARCHPLACEHOLDER = 1 << 12;

    public static final int q = FLAG_BACKGROUND;
    public static final int s = FLAG_TEXTCOLOR;
    public static final int I = FLAG_CHECKTAG;
    public static final int v = FLAG_BACKGROUNDFILTER;
    public static final int u = FLAG_CELLBACKGROUNDCOLOR;
    public static final int F = FLAG_LISTGLOWCOLOR;
    public static final int C = FLAG_SELECTOR;
    public static final int G = FLAG_SELECTEDSTATE;
    public static final int w = FLAG_AB_ITEMSCOLOR;
    public static final int x = FLAG_AB_TITLECOLOR;
    public static final int y = FLAG_AB_SELECTORCOLOR;
    public static final int V = FLAG_AB_SEARCH;
    public static final int U = FLAG_AB_SEARCHPLACEHOLDER;

    /** Called after the colours were applied, for what a description cannot express. */
    public interface ThemeDescriptionDelegate {
        void didSetColor();
    }

    private final View viewToInvalidate;
    private final int changeFlags;
    private final Class<?>[] listClasses;
    private final String[] listClassesFieldName;
    private final Paint[] paintToUpdate;
    private final Drawable[] drawablesToUpdate;
    private final ThemeDescriptionDelegate delegate;
    private final int currentKey;

    public ThemeDescription(View view, int flags, Class<?>[] classes, Paint paint, Drawable[] drawables, ThemeDescriptionDelegate themeDescriptionDelegate, int key) {
        this(view, flags, classes, null, paint != null ? new Paint[]{paint} : null, drawables, themeDescriptionDelegate, key);
    }

    public ThemeDescription(View view, int flags, Class<?>[] classes, String[] classesFields, Paint[] paint, Drawable[] drawables, ThemeDescriptionDelegate themeDescriptionDelegate, int key) {
        viewToInvalidate = view;
        changeFlags = flags;
        listClasses = classes;
        listClassesFieldName = classesFields;
        paintToUpdate = paint;
        drawablesToUpdate = drawables;
        delegate = themeDescriptionDelegate;
        currentKey = key;
    }

    public int getCurrentKey() {
        return currentKey;
    }

    public int getSetColor() {
        return Theme.getColor(currentKey);
    }

    /** Paints the described parts with the key's current colour. */
    public void apply() {
        int color = getSetColor();
        if (paintToUpdate != null) {
            for (Paint paint : paintToUpdate) {
                paint.setColor(color);
            }
        }
        if (drawablesToUpdate != null) {
            for (Drawable drawable : drawablesToUpdate) {
                if (drawable != null) {
                    drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
                }
            }
        }
        // Only one of background, title or item colour is set per description, in that order of
        // precedence; selector and search flags are ignored, which the host client's class does
        // act on.
        if (viewToInvalidate instanceof ActionBar) {
            ActionBar actionBar = (ActionBar) viewToInvalidate;
            if ((changeFlags & FLAG_BACKGROUND) != 0) {
                actionBar.setBackgroundColor(color);
            } else if ((changeFlags & FLAG_AB_TITLECOLOR) != 0) {
                actionBar.setTitleColor(color);
            } else if ((changeFlags & FLAG_AB_ITEMSCOLOR) != 0) {
                actionBar.setItemsColor(color, false);
            }
        } else if (viewToInvalidate != null && listClasses == null) {
            applyToView(viewToInvalidate, color);
        } else if (viewToInvalidate instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) viewToInvalidate;
            for (int a = 0; a < group.getChildCount(); a++) {
                View child = group.getChildAt(a);
                for (Class<?> cls : listClasses) {
                    if (cls.isInstance(child)) {
                        applyToChild(child, color);
                    }
                }
            }
        }
        if (viewToInvalidate != null) {
            viewToInvalidate.invalidate();
        }
        if (delegate != null) {
            delegate.didSetColor();
        }
    }

    private void applyToChild(View child, int color) {
        if (listClassesFieldName == null) {
            applyToView(child, color);
            return;
        }
        for (String name : listClassesFieldName) {
            for (Class<?> cls = child.getClass(); cls != null && cls != View.class; cls = cls.getSuperclass()) {
                try {
                    Field field = cls.getDeclaredField(name);
                    field.setAccessible(true);
                    Object value = field.get(child);
                    if (value instanceof View) {
                        applyToView((View) value, color);
                    }
                    break;
                } catch (NoSuchFieldException ignore) {
                    // look in the superclass
                } catch (IllegalAccessException e) {
                    break;
                }
            }
        }
    }

    private void applyToView(View view, int color) {
        // Only background, text and image colours are set; selector, list-glow, check-tag and
        // selected-state flags have no effect in this stub, unlike the host client's class.
        if ((changeFlags & (FLAG_BACKGROUND | FLAG_CELLBACKGROUNDCOLOR)) != 0) {
            view.setBackgroundColor(color);
        } else if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
        }
    }
}
