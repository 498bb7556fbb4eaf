/*
 * Keeps a creation time and a string-keyed map of StateValue entries. get casts the stored value
 * to whatever StateValue subtype the caller expects, so a wrong type surfaces as a
 * ClassCastException at the call site; a missing key returns null.
 */
package app.state2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.util.Map;

public class StateHolder {
    private final long createdAt;
    @NonNull private final Map<String, StateValue> entries;

    public interface StateValue {}

    StateHolder(long createdAt) {
        // Starts with an empty ArrayMap; the two-argument constructor instead keeps the map it is
        // given.
        this(createdAt, new ArrayMap());
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends StateValue> T get(@NonNull String key) {
        return (T) entries.get(key);
    }

    @NonNull
    Map<String, StateValue> getEntries() {
        // Returns the live map, not a copy, so package code that changes it changes this holder.
        return entries;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public <T extends StateValue> void put(@NonNull String key, @NonNull T value) {
        entries.put(key, value);
    }

    StateHolder(long createdAt, @NonNull Map<String, StateValue> entries) {
        this.createdAt = createdAt;
        this.entries = entries;
    }
}
