/*
 * Stand-in for the host client's ImageLocation: where an image is read from (a URL or a file path).
 */
package org.telegram.messenger;

public class ImageLocation {

    /** The URL or file path of the image. */
    public String path;

    public static ImageLocation getForPath(String path) {
        if (path == null) {
            return null;
        }
        ImageLocation location = new ImageLocation();
        location.path = path;
        return location;
    }
}
