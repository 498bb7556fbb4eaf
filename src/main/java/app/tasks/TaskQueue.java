package app.tasks;

/**
 * Runs a screen's background work.
 */
public interface TaskQueue {
}
