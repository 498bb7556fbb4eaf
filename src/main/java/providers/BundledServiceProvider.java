package providers;

import teldadex.ServiceProvider;

/**
 * The ServiceProvider bundled with the app, listed by teldadex.ServiceProviderLoader.
 */
public class BundledServiceProvider implements ServiceProvider {
}
