package app.di;

import com.yandex.div.core.j_2;

import app.tasks.TaskQueue;

import app.analytics.Analytics;

import app.source.ThemeSource;

import w6.d_2;

import x6.a_2;

/**
 * Builds a PanelState from six sources, all resolved on every get(). The last source yields a
 * boxed Boolean that is unboxed to a boolean for newInstance.
 */
public final class PanelFactory implements d_2<PanelState> {
  private final a_2<RootState> rootStateProvider;
  private final a_2<j_2> divBinderProvider;
  private final a_2<Analytics> analyticsProvider;
  private final a_2<ThemeSource> themeSourceProvider;
  private final a_2<TaskQueue> taskQueueProvider;
  private final a_2<Boolean> enabledProvider;

  public PanelFactory(a_2<RootState> rootStateProvider,
      a_2<j_2> divBinderProvider, a_2<Analytics> analyticsProvider,
      a_2<ThemeSource> themeSourceProvider, a_2<TaskQueue> taskQueueProvider,
      a_2<Boolean> enabledProvider) {
    this.rootStateProvider = rootStateProvider;
    this.divBinderProvider = divBinderProvider;
    this.analyticsProvider = analyticsProvider;
    this.themeSourceProvider = themeSourceProvider;
    this.taskQueueProvider = taskQueueProvider;
    this.enabledProvider = enabledProvider;
  }

  public static PanelFactory create(a_2<RootState> rootStateProvider,
      a_2<j_2> divBinderProvider, a_2<Analytics> analyticsProvider,
      a_2<ThemeSource> themeSourceProvider, a_2<TaskQueue> taskQueueProvider,
      a_2<Boolean> enabledProvider) {
    return new PanelFactory(rootStateProvider, divBinderProvider, analyticsProvider, themeSourceProvider, taskQueueProvider, enabledProvider);
  }

  public static PanelState newInstance(RootState rootState, j_2 divBinder,
      Analytics analytics, ThemeSource themeSource, TaskQueue taskQueue, boolean enabled) {
    return new PanelState(rootState, divBinder, analytics, themeSource, taskQueue, enabled);
  }

  @Override
  public PanelState get() {
    // enabledProvider.get() is unboxed into the boolean parameter, so a null from that source
    // throws NullPointerException here, before PanelState is built.
    return newInstance(rootStateProvider.get(), divBinderProvider.get(), analyticsProvider.get(), themeSourceProvider.get(), taskQueueProvider.get(), enabledProvider.get());
  }
}
