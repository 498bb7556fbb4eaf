package app.factory;

/**
 * Where a TaskQueue keeps its tasks; SingletonFactory makes a fresh one per request.
 */
public class TaskStore {
}
