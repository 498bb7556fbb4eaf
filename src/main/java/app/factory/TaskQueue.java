package app.factory;

/**
 * A queue of tasks kept in its TaskStore.
 */
public final class TaskQueue {
    public final TaskStore store;

    public TaskQueue(TaskStore store) {
        this.store = store;
    }
}
