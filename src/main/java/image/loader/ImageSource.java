/*
 * Immutable result of an image load: a bitmap, its config, and an optional source Uri and raw
 * bytes. Equality and hashing use bitmap, config and Uri and ignore bytes, so two results that
 * differ only in bytes are equal.
 */
package image.loader;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ImageSource {
    @NonNull
    private final Bitmap bitmap;

    @Nullable
    private final byte[] bytes;

    @Nullable
    private final Uri uri;

    @NonNull
    private final ImageConfig config;

    public ImageSource(@NonNull Bitmap bitmap, @Nullable Uri uri, @NonNull ImageConfig config) {
        this(bitmap, null, uri, config);
    }

    public ImageSource(@NonNull Bitmap bitmap, @Nullable byte[] bytes, @Nullable Uri uri, @NonNull ImageConfig config) {
        this.bitmap = bitmap;
        this.uri = uri;
        this.bytes = bytes;
        this.config = config;
    }

    @NonNull
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Nullable
    public byte[] getBytes() {
        return bytes;
    }

    @Nullable
    public Uri getUri() {
        return uri;
    }

    @NonNull
    public ImageConfig getConfig() {
        return config;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || ImageSource.class != o.getClass()) return false;

        ImageSource other = (ImageSource) o;

        if (!bitmap.equals(other.getBitmap())) return false;

        // Config is compared by reference, so equal sources must share the same config object.
        if (config != other.getConfig()) return false;

        Uri otherUri = other.getUri();

        if (uri != null) return uri.equals(otherUri);

        return otherUri == null;
    }

    @Override
    public int hashCode() {
        int result = bitmap.hashCode();

        result = 31 * result + config.hashCode();

        // A null Uri adds 0, matching equals, where two null Uris count as equal.
        result = 31 * result + (uri != null ? uri.hashCode() : 0);

        return result;
    }
}
