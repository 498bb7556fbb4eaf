/*
 * Stand-in for the host client's BackupImageView: an image view whose ImageReceiver loads a
 * picture from a URL or a file in the background.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.widget.ImageView;

import org.telegram.messenger.ImageReceiver;

public class BackupImageView extends ImageView {

    private final ImageReceiver imageReceiver;

    public BackupImageView(Context context) {
        super(context);
        imageReceiver = new ImageReceiver(this);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public ImageReceiver getImageReceiver() {
        return imageReceiver;
    }

    /** Fit keeps the whole picture visible; otherwise it fills the view and is cropped. */
    public void setAspectFit(boolean value) {
        setScaleType(value ? ScaleType.FIT_CENTER : ScaleType.CENTER_CROP);
    }
}
