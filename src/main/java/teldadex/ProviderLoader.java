package teldadex;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import providers.BundledProvider;
import services.Provider;

// Lists the bundled providers directly instead of looking them up through ServiceLoader.
public final class ProviderLoader {
    /**
     * Any failure while constructing the provider is rethrown as ServiceConfigurationError, the
     * error type ServiceLoader iteration throws.
     */
    public static Iterator loadProviders() {
        try {
            return Arrays.asList(new Provider[]{
                new BundledProvider()
            }).iterator();
        }
        catch (Throwable error) {
            throw new ServiceConfigurationError(error.getMessage(), error);
        }
    }
}
