/*
 * Stand-in for the host client's LayoutHelper: layout params from sizes and margins in dp
 * (MATCH_PARENT and WRAP_CONTENT pass through). Some of the app's files call the same helpers under
 * short names (c, d, e = createFrame; l, n, o, q, r, s = createLinear), except f, whose every
 * caller passes pixels, so f takes pixels; a is plain ViewGroup params (dp) that a
 * ConstraintLayout converts.
 */
package org.telegram.ui.Components;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import org.telegram.messenger.AndroidUtilities;

public class LayoutHelper {

    public static final int MATCH_PARENT = -1;
    public static final int WRAP_CONTENT = -2;

    private static int getSize(float size) {
        return (int) (size < 0 ? size : AndroidUtilities.dp(size));
    }

    public static FrameLayout.LayoutParams createFrame(float width, float height, int gravity, float leftMargin, float topMargin, float rightMargin, float bottomMargin) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getSize(width), getSize(height), gravity);
        params.setMargins(AndroidUtilities.dp(leftMargin), AndroidUtilities.dp(topMargin), AndroidUtilities.dp(rightMargin), AndroidUtilities.dp(bottomMargin));
        return params;
    }

    public static FrameLayout.LayoutParams d(int width, float height, int gravity, float leftMargin, float topMargin, float rightMargin, float bottomMargin) {
        return createFrame(width, height, gravity, leftMargin, topMargin, rightMargin, bottomMargin);
    }

    public static FrameLayout.LayoutParams createFrame(float width, float height, int gravity) {
        return new FrameLayout.LayoutParams(getSize(width), getSize(height), gravity);
    }

    public static FrameLayout.LayoutParams e(int width, int height, int gravity) {
        return createFrame(width, height, gravity);
    }

    public static FrameLayout.LayoutParams createFrame(int width, float height) {
        return new FrameLayout.LayoutParams(getSize(width), getSize(height));
    }

    public static FrameLayout.LayoutParams c(int width, float height) {
        return createFrame(width, height);
    }

    /** Frame params with size and margins already in pixels. */
    public static FrameLayout.LayoutParams f(int width, int height, int gravity, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, gravity);
        params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        return params;
    }

    /** Plain params in dp, for containers (such as ConstraintLayout) that convert them. */
    public static ViewGroup.LayoutParams a(int width, int height) {
        return new ViewGroup.LayoutParams(getSize(width), getSize(height));
    }

    public static ScrollView.LayoutParams createScroll(int width, int height, int gravity) {
        return new ScrollView.LayoutParams(getSize(width), getSize(height), gravity);
    }

    public static LinearLayout.LayoutParams createLinear(int width, int height, float weight, int gravity, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getSize(width), getSize(height), weight);
        params.setMargins(AndroidUtilities.dp(leftMargin), AndroidUtilities.dp(topMargin), AndroidUtilities.dp(rightMargin), AndroidUtilities.dp(bottomMargin));
        params.gravity = gravity;
        return params;
    }

    public static LinearLayout.LayoutParams q(int width, int height, float weight, int gravity, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        return createLinear(width, height, weight, gravity, leftMargin, topMargin, rightMargin, bottomMargin);
    }

    public static LinearLayout.LayoutParams createLinear(int width, int height, int gravity, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        return createLinear(width, height, 0, gravity, leftMargin, topMargin, rightMargin, bottomMargin);
    }

    public static LinearLayout.LayoutParams s(int width, int height, int gravity, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        return createLinear(width, height, gravity, leftMargin, topMargin, rightMargin, bottomMargin);
    }

    public static LinearLayout.LayoutParams createLinear(int width, int height, float leftMargin, float topMargin, float rightMargin, float bottomMargin) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getSize(width), getSize(height));
        params.setMargins(AndroidUtilities.dp(leftMargin), AndroidUtilities.dp(topMargin), AndroidUtilities.dp(rightMargin), AndroidUtilities.dp(bottomMargin));
        return params;
    }

    public static LinearLayout.LayoutParams n(int width, int height, float leftMargin, float topMargin, float rightMargin, float bottomMargin) {
        return createLinear(width, height, leftMargin, topMargin, rightMargin, bottomMargin);
    }

    public static LinearLayout.LayoutParams createLinear(int width, int height, float weight, int gravity) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getSize(width), getSize(height), weight);
        params.gravity = gravity;
        return params;
    }

    public static LinearLayout.LayoutParams o(int width, int height, float weight, int gravity) {
        return createLinear(width, height, weight, gravity);
    }

    public static LinearLayout.LayoutParams createLinear(int width, int height, int gravity) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getSize(width), getSize(height));
        params.gravity = gravity;
        return params;
    }

    public static LinearLayout.LayoutParams r(int width, int height, int gravity) {
        return createLinear(width, height, gravity);
    }

    public static LinearLayout.LayoutParams createLinear(int width, int height) {
        return new LinearLayout.LayoutParams(getSize(width), getSize(height));
    }

    public static LinearLayout.LayoutParams l(int width, int height) {
        return createLinear(width, height);
    }
}
