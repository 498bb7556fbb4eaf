/*
 * Named, typed setting with an optional default and an Updater that writes the key bytes and a
 * value into a MessageDigest. Identity rests only on the key string, so equals and hashCode ignore
 * the default and the updater. The key bytes are encoded once, on first digest use, and then
 * reused. The withKey and withDefaultValue factories attach a shared no-op updater, so such
 * options add nothing to a digest.
 */
package app.options;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

import com.bumptech.glide.util.Preconditions;

public final class Option<T> {
  /**
   * Does nothing, so an option built with it leaves the digest unchanged.
   */
  private static final Updater<Object> EMPTY_UPDATER = new Updater<Object>() {
    @Override
    public void update(
        @NonNull byte[] keyBytes,
        @NonNull Object value,
        @NonNull MessageDigest messageDigest) {
    }
  };

  private final T value;
  private final Updater<T> updater;
  private final String key;
  /**
   * Volatile so that an array encoded lazily by one thread is seen by others; two racing threads
   * may both encode it, but they get equal bytes.
   */
  private volatile byte[] keyBytes;

  @NonNull
  public static <T> Option<T> create(
      @NonNull String key,
      @Nullable T value,
      @NonNull Updater<T> updater) {
    return new Option<>(key, value, updater);
  }

  @NonNull
  private static <T> Updater<T> emptyUpdater() {
    // The unchecked cast holds for any T because this updater never touches its value.
    return (Updater<T>) EMPTY_UPDATER;
  }

  private Option(@NonNull String key, @Nullable T value, @NonNull Updater<T> updater) {
    // The key must be non-empty, since equality, hashing and the digest all rest on it.
    this.key = Preconditions.checkNotEmpty(key);
    this.value = value;
    this.updater = Preconditions.checkNotNull(updater);
  }

  @NonNull
  private byte[] getKeyBytes() {
    if (keyBytes == null) {
      keyBytes = key.getBytes(Key.CHARSET);
    }
    return keyBytes;
  }

  @NonNull
  @SuppressWarnings("unused")
  public static <T> Option<T> withKey(@NonNull String key) {
    return new Option<>(key, /*value=*/ null, Option.<T>emptyUpdater());
  }

  @NonNull
  public static <T> Option<T> withDefaultValue(@NonNull String key, @NonNull T value) {
    return new Option<>(key, value, Option.<T>emptyUpdater());
  }

  @Nullable
  public T getDefaultValue() {
    return value;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Option) {
      Option<?> other = (Option<?>) o;
      return key.equals(other.key);
    }
    return false;
  }

  @SuppressWarnings("unchecked")
  public void updateDigest(@NonNull T value, @NonNull MessageDigest digest) {
    updater.update(getKeyBytes(), value, digest);
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

  @Override
  public String toString() {
    return "Option{" + "key='" + key + '\'' + '}';
  }

  public interface Updater<T> {
    void update(@NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest messageDigest);
  }
}
