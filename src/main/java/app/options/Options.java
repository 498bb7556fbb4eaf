/*
 * Map from Option to value that acts as a Key: its digest is fed by each entry's updater in map
 * order, and its equality and hash come from the map contents. get falls back to the option's
 * default when no value is set, and set returns this so calls can be chained.
 */
package app.options;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import java.security.MessageDigest;

import com.bumptech.glide.util.CachedHashCodeArrayMap;

public final class Options implements Key {
  private final ArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

  private static <T> void updateOption(@NonNull Option<T> option, @NonNull Object value,
      @NonNull MessageDigest md) {
    option.updateDigest((T) value, md);
  }

  @Override
  public void updateDigest(@NonNull MessageDigest md) {
    for (int i = 0; i < values.size(); i++) {
      Option<?> key = values.keyAt(i);
      Object value = values.valueAt(i);

      updateOption(key, value, md);
    }
  }

  @Nullable
  public <T> T get(@NonNull Option<T> option) {
    // containsKey, not a null check, picks the branch, so a stored value always wins over the
    // default.
    return values.containsKey(option) ? (T) values.get(option) : option.getDefaultValue();
  }

  public void putAll(@NonNull Options other) {
    // Entries from other overwrite this map's entries for equal options, meaning options with
    // equal key strings.
    values.putAll((SimpleArrayMap<? extends Option<?>, ?>) other.values);
  }

  @NonNull
  public <T> Options set(@NonNull Option<T> option, @NonNull T value) {
    values.put(option, value);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Options) {
      Options other = (Options) o;
      return values.equals(other.values);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public String toString() {
    return "Options{" + "values=" + values + '}';
  }
}
