package teldadex;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import providers.BundledServiceProvider;

// Lists the bundled providers directly instead of looking them up through ServiceLoader.
public final class ServiceProviderLoader {
    /**
     * Any failure while constructing the provider is rethrown as ServiceConfigurationError, the
     * error type ServiceLoader iteration throws.
     */
    public static Iterator loadProviders() {
        try {
            return Arrays.asList(new ServiceProvider[]{
                new BundledServiceProvider()
            }).iterator();
        }
        catch (Throwable error) {
            throw new ServiceConfigurationError(error.getMessage(), error);
        }
    }
}
