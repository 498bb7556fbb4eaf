package image.loader;

/**
 * The config an ImageSource's bitmap was produced with; sources compare it by identity.
 */
public class ImageConfig {
}
