/*
 * Stand-in for the host client's RLottieImageView: an image view that shows an RLottieDrawable.
 * Some of the app's files call h = setAnimation and f = playAnimation.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.widget.ImageView;

import org.telegram.messenger.AndroidUtilities;

public class RLottieImageView extends ImageView {

    private RLottieDrawable drawable;

    public RLottieImageView(Context context) {
        super(context);
    }

    /** Loads the animation from the raw resource at w x h dp. */
    public void setAnimation(int resId, int w, int h) {
        drawable = new RLottieDrawable(resId, AndroidUtilities.dp(w), AndroidUtilities.dp(h));
        setImageDrawable(drawable);
    }

    public void h(int resId, int w, int h) {
        setAnimation(resId, w, h);
    }

    public RLottieDrawable getAnimatedDrawable() {
        return drawable;
    }

    public void playAnimation() {
        if (drawable != null) {
            drawable.start();
        }
    }

    public void f() {
        playAnimation();
    }
}
