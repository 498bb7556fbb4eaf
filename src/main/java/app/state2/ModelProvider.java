/*
 * Dagger factory for Settings: one shared instance, held in a lazily loaded nested class, returns
 * a new Settings from every get.
 */
package app.state2;

import dagger.internal.Factory;

public final class ModelProvider implements Factory<Settings> {

    public static ModelProvider getInstance() {
        return ModelProvider.InstanceHolder.instance;
    }

    public static Settings createModel() {
        return new Settings();
    }

    @Override
    public Settings get() {
        return createModel();
    }

    /**
     * The nested class is initialized on the first getInstance call, and JVM class initialization
     * ensures a single instance across threads without locking.
     */
    private static final class InstanceHolder {

        private static final ModelProvider instance =
                new ModelProvider();
    }
}
