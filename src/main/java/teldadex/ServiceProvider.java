package teldadex;

/**
 * A service provider that ServiceProviderLoader lists.
 */
public interface ServiceProvider {
}
