/*
 * Produces a PanelState on each get() call by resolving all six Provider sources, RootState first,
 * and handing the values to newInstance(). The sources are stored without being asked, so their
 * own scoping decides whether repeated calls share instances. One input is a plain boolean flag
 * drawn from a Provider<Boolean>.
 */
package app.di;

import com.yandex.div.core.j_2;

import app.tasks.TaskQueue;

import app.analytics.Analytics;

import app.source.ThemeSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PanelFactory implements Factory<PanelState> {
  private final Provider<RootState> rootStateProvider;
  private final Provider<j_2> divBinderProvider;
  private final Provider<Analytics> analyticsProvider;
  private final Provider<ThemeSource> themeSourceProvider;
  private final Provider<TaskQueue> taskQueueProvider;
  /**
   * Boxed source for the primitive enabled parameter; get() unboxes its value when passing it to
   * newInstance(), so a null from this Provider throws NullPointerException.
   */
  private final Provider<Boolean> enabledProvider;

  public PanelFactory(Provider<RootState> rootStateProvider,
      Provider<j_2> divBinderProvider, Provider<Analytics> analyticsProvider,
      Provider<ThemeSource> themeSourceProvider, Provider<TaskQueue> taskQueueProvider,
      Provider<Boolean> enabledProvider) {
    this.rootStateProvider = rootStateProvider;
    this.divBinderProvider = divBinderProvider;
    this.analyticsProvider = analyticsProvider;
    this.themeSourceProvider = themeSourceProvider;
    this.taskQueueProvider = taskQueueProvider;
    this.enabledProvider = enabledProvider;
  }

  public static PanelFactory create(Provider<RootState> rootStateProvider,
      Provider<j_2> divBinderProvider, Provider<Analytics> analyticsProvider,
      Provider<ThemeSource> themeSourceProvider, Provider<TaskQueue> taskQueueProvider,
      Provider<Boolean> enabledProvider) {
    return new PanelFactory(rootStateProvider, divBinderProvider, analyticsProvider, themeSourceProvider, taskQueueProvider, enabledProvider);
  }

  public static PanelState newInstance(RootState rootState, j_2 divBinder,
      Analytics analytics, ThemeSource themeSource, TaskQueue taskQueue, boolean enabled) {
    return new PanelState(rootState, divBinder, analytics, themeSource, taskQueue, enabled);
  }

  @Override
  public PanelState get() {
    // Each source is asked exactly once per call, left to right as written.
    return newInstance(rootStateProvider.get(), divBinderProvider.get(), analyticsProvider.get(), themeSourceProvider.get(), taskQueueProvider.get(), enabledProvider.get());
  }
}
