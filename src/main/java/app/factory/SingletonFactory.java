/*
 * Shares one factory instance through a lazily loaded holder class, yet each get or createInstance
 * call returns a fresh TaskStore.
 */
package app.factory;

public final class SingletonFactory implements dagger.internal.Factory<TaskStore> {
  private static final class InstanceHolder {
    private static final SingletonFactory INSTANCE = new SingletonFactory();
  }

  @Override
  public TaskStore get() {
    return createInstance();
  }

  public static SingletonFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static TaskStore createInstance() {
    return new TaskStore();
  }
}
