/*
 * Static helpers that forward to a given loader's overloads that take a try count, passing tries
 * as maxTries and returning the loader's TaskQueue unchanged.
 */
package image.loader;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

public final class ImageLoading {
    @MainThread
    @NonNull
    public static TaskQueue loadImageFrom(ImageLoader loader, String url, ImageCallback callback, int tries) {
        return loader.loadImage(url, callback, tries);
    }

    @MainThread
    @NonNull
    public static TaskQueue loadImageBytesFrom(ImageLoader loader, String url, ImageCallback callback, int tries) {
        return loader.loadImageBytes(url, callback, tries);
    }
}
