/*
 * Stand-in for the host client's ImageReceiver: loads a picture from an ImageLocation (http(s) URL
 * or file path) on a background thread and puts it in its image view on the main thread.
 */
package org.telegram.messenger;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageReceiver {

    private static final ExecutorService loader = Executors.newFixedThreadPool(2);

    private final ImageView view;
    private ImageLocation currentLocation;

    public ImageReceiver(ImageView view) {
        this.view = view;
    }

    public void setColorFilter(ColorFilter filter) {
        view.setColorFilter(filter);
    }

    /**
     * Loads the image at location; the thumb is shown until it arrives (or stays when it fails).
     * The filters, sizes and cache type of the host's loader are not used here.
     */
    public void setImage(ImageLocation location, String filter, ImageLocation thumbLocation, String thumbFilter,
                         Drawable thumb, long size, String ext, Object parentObject, int cacheType) {
        currentLocation = location;
        if (thumb != null) {
            view.setImageDrawable(thumb);
        }
        if (location == null || location.path == null) {
            return;
        }
        loader.execute(() -> {
            Bitmap bitmap = load(location.path);
            if (bitmap != null) {
                AndroidUtilities.runOnUIThread(() -> {
                    if (currentLocation == location) {
                        view.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    private static Bitmap load(String path) {
        try {
            if (path.startsWith("http://") || path.startsWith("https://")) {
                HttpURLConnection connection = (HttpURLConnection) new URL(path).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                try (InputStream in = connection.getInputStream()) {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    connection.disconnect();
                }
            }
            return BitmapFactory.decodeFile(path);
        } catch (Exception e) {
            FileLog.e(e);
            return null;
        }
    }
}
