/*
 * Callback with empty default hooks; subclasses override onStart and onResult, both marked for the
 * UI thread.
 */
package image.loader;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

public class ImageCallback {
    @UiThread
    public void onResult(@NonNull ImageSource result) {

    }

    @UiThread
    public void onStart() {

    }
}
