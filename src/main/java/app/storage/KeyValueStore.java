/*
 * Declares key-based string storage callable from any thread, with an optional type string on
 * writes and an optional default value on reads.
 */
package app.storage;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface KeyValueStore {
    @AnyThread
    void writeValue(@NonNull String key, @NonNull String value);

    @AnyThread
    void writeValue(@NonNull String key, @NonNull String value, @NonNull String type);

    @AnyThread
    @Nullable
    String readValue(@NonNull String key);

    @AnyThread
    @Nullable
    String readValue(@NonNull String key, @NonNull String defaultValue);
}
