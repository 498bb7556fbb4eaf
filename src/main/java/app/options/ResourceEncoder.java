/*
 * Encoder for Resource values that also picks an EncodeStrategy from the given options.
 */
package app.options;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.EncodeStrategy;

import com.bumptech.glide.load.engine.Resource;

public interface ResourceEncoder<T> extends Encoder<Resource<T>> {
  @NonNull
  EncodeStrategy getEncodeStrategy(@NonNull Options options);
}
