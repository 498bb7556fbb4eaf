package app.di;

import image.loader.ImageLoader;

import app.view.Measurer;

import w6.d_2;

import x6.a_2;

/**
 * Builds a ToggleState from four sources, resolved anew on each get(). The last source yields a
 * boxed Boolean.
 */
public final class ToggleFactory implements d_2<ToggleState> {
  private final a_2<RootState> rootStateProvider;
  private final a_2<Measurer> measurerProvider;
  private final a_2<ImageLoader> imageLoaderProvider;
  private final a_2<Boolean> enabledProvider;

  public ToggleFactory(a_2<RootState> rootStateProvider, a_2<Measurer> measurerProvider,
      a_2<ImageLoader> imageLoaderProvider, a_2<Boolean> enabledProvider) {
    this.rootStateProvider = rootStateProvider;
    this.measurerProvider = measurerProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.enabledProvider = enabledProvider;
  }

  public static ToggleFactory create(a_2<RootState> rootStateProvider,
      a_2<Measurer> measurerProvider, a_2<ImageLoader> imageLoaderProvider,
      a_2<Boolean> enabledProvider) {
    return new ToggleFactory(rootStateProvider, measurerProvider, imageLoaderProvider, enabledProvider);
  }

  public static ToggleState newInstance(RootState rootState, Measurer measurer,
      ImageLoader imageLoader, boolean enabled) {
    return new ToggleState(rootState, measurer, imageLoader, enabled);
  }

  @Override
  public ToggleState get() {
    // enabledProvider's Boolean is unboxed for newInstance, so a null from it throws
    // NullPointerException here.
    return newInstance(rootStateProvider.get(), measurerProvider.get(), imageLoaderProvider.get(), enabledProvider.get());
  }
}
