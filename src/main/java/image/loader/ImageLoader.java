/*
 * Loads an image from a URL on the main thread and reports through an ImageCallback, returning a
 * TaskQueue. Each call comes either with a default try count or with an explicit maxTries.
 */
package image.loader;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

public interface ImageLoader {
    @MainThread
    @NonNull
    TaskQueue loadImage(@NonNull String url, @NonNull ImageCallback callback);

    @MainThread
    @NonNull
    TaskQueue loadImage(@NonNull String url, @NonNull ImageCallback callback, int maxTries);

    @MainThread
    @NonNull
    TaskQueue loadImageBytes(@NonNull String url, @NonNull ImageCallback callback);

    @MainThread
    @NonNull
    TaskQueue loadImageBytes(@NonNull String url, @NonNull ImageCallback callback, int maxTries);
}
