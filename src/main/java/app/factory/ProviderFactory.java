/*
 * Dagger factory building a new TaskQueue on each get from whatever TaskStore the injected
 * provider then supplies; create and provideInstance expose the same steps statically.
 */
package app.factory;

public final class ProviderFactory implements dagger.internal.Factory<TaskQueue> {
  private final javax.inject.Provider<TaskStore> provider;

  public ProviderFactory(javax.inject.Provider<TaskStore> provider) {
    this.provider = provider;
  }

  @Override
  public TaskQueue get() {
    return provideInstance(provider.get());
  }

  public static TaskQueue provideInstance(TaskStore store) {
    return new TaskQueue(store);
  }

  public static ProviderFactory create(javax.inject.Provider<TaskStore> provider) {
    return new ProviderFactory(provider);
  }
}
