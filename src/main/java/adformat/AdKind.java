package adformat;

/**
 * The ad formats a SCAR signal can be collected for.
 */
public enum AdKind {
    BANNER,
    INTERSTITIAL,
    REWARDED
}
