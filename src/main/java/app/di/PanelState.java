/*
 * Bundles what a panel is built with as final fields set once in the constructor: the shared
 * RootState, a binder, an analytics sink, a theme source, a task queue and an enabled flag.
 */
package app.di;

import com.yandex.div.core.j_2;
import app.analytics.Analytics;
import app.source.ThemeSource;
import app.tasks.TaskQueue;

/**
 * What a panel needs to bind, theme and report itself, and whether it is enabled.
 */
public final class PanelState {
    public final RootState rootState;
    public final j_2 divBinder;
    public final Analytics analytics;
    public final ThemeSource themeSource;
    public final TaskQueue taskQueue;
    /**
     * Fixed at construction, so a panel built disabled stays disabled for this object's life.
     */
    public final boolean enabled;

    public PanelState(RootState rootState, j_2 divBinder, Analytics analytics,
            ThemeSource themeSource, TaskQueue taskQueue, boolean enabled) {
        this.rootState = rootState;
        this.divBinder = divBinder;
        this.analytics = analytics;
        this.themeSource = themeSource;
        this.taskQueue = taskQueue;
        this.enabled = enabled;
    }
}
