package providers;

import services.Provider;

/**
 * The Provider bundled with the app, listed by teldadex.ProviderLoader.
 */
public class BundledProvider implements Provider {
}
