package image.loader;

/**
 * The handle of one image load that an ImageLoader returns.
 */
public interface TaskQueue {
}
