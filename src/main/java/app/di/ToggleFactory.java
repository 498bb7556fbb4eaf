/*
 * Produces a ToggleState from RootState, Measurer, ImageLoader and a boolean flag. It resolves all
 * four sources each time get() runs and keeps no result. The constructor and create() only record
 * the sources.
 */
package app.di;

import image.loader.ImageLoader;

import app.view.Measurer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ToggleFactory implements Factory<ToggleState> {
  private final Provider<RootState> rootStateProvider;
  private final Provider<Measurer> measurerProvider;
  private final Provider<ImageLoader> imageLoaderProvider;
  /**
   * Unboxed to the primitive enabled argument in get(), so a null from this source throws
   * NullPointerException before ToggleState is built.
   */
  private final Provider<Boolean> enabledProvider;

  public ToggleFactory(Provider<RootState> rootStateProvider, Provider<Measurer> measurerProvider,
      Provider<ImageLoader> imageLoaderProvider, Provider<Boolean> enabledProvider) {
    this.rootStateProvider = rootStateProvider;
    this.measurerProvider = measurerProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.enabledProvider = enabledProvider;
  }

  public static ToggleFactory create(Provider<RootState> rootStateProvider,
      Provider<Measurer> measurerProvider, Provider<ImageLoader> imageLoaderProvider,
      Provider<Boolean> enabledProvider) {
    return new ToggleFactory(rootStateProvider, measurerProvider, imageLoaderProvider, enabledProvider);
  }

  public static ToggleState newInstance(RootState rootState, Measurer measurer,
      ImageLoader imageLoader, boolean enabled) {
    return new ToggleState(rootState, measurer, imageLoader, enabled);
  }

  @Override
  public ToggleState get() {
    // Resolution order is RootState, Measurer, ImageLoader, then the flag.
    return newInstance(rootStateProvider.get(), measurerProvider.get(), imageLoaderProvider.get(), enabledProvider.get());
  }
}
