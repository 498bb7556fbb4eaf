package app.di;

import app.view.Measurer;
import image.loader.ImageLoader;

/**
 * What a toggle needs: the root, a measurer, an image loader, and whether it is enabled.
 */
public final class ToggleState {
    public final RootState rootState;
    public final Measurer measurer;
    public final ImageLoader imageLoader;
    public final boolean enabled;

    public ToggleState(RootState rootState, Measurer measurer, ImageLoader imageLoader,
            boolean enabled) {
        this.rootState = rootState;
        this.measurer = measurer;
        this.imageLoader = imageLoader;
        this.enabled = enabled;
    }
}
