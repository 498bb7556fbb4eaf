package app.factory;

/**
 * Each get builds a new TaskQueue over whatever TaskStore the provider returns.
 */
public final class ProviderFactory implements di.InstanceFactory<TaskQueue> {
  private final inject.InstanceProvider<TaskStore> provider;

  public ProviderFactory(inject.InstanceProvider<TaskStore> provider) {
    this.provider = provider;
  }

  @Override
  public TaskQueue get() {
    return provideInstance(provider.get());
  }

  public static TaskQueue provideInstance(TaskStore store) {
    return new TaskQueue(store);
  }

  public static ProviderFactory create(inject.InstanceProvider<TaskStore> provider) {
    return new ProviderFactory(provider);
  }
}
