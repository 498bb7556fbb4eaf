package app.options;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * Writes data of type T to a file, following the given options.
 */
public interface Encoder<T> {
    /** Returns whether the data was written. */
    boolean encode(@NonNull T data, @NonNull File file, @NonNull Options options);
}
