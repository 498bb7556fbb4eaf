package services;

/**
 * A service provider that teldadex.ProviderLoader lists.
 */
public interface Provider {
}
