package app.util2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.telegram.messenger.FileLog;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Decodes the tiles of an image stored one after another in a file, with its decode options.
 * The work is split over BitmapWorkers: worker index of count decodes tiles index, index + count,
 * index + 2 * count, and so on.
 */
public class BitmapDecoder {
    private final BitmapFactory.Options options;

    public BitmapDecoder(BitmapFactory.Options options) {
        this.options = options;
    }

    /**
     * One worker's share: reads each of its tiles from the shared file, puts the decoded bitmap
     * at the tile's index in bitmaps (null if the bytes are no image) and adds the tile to
     * results. It stops early once cancelFlag is set or a read fails, and always counts down
     * latches[index] at the end.
     */
    @SuppressWarnings("unchecked")
    static void decodeTiles(BitmapDecoder owner, AtomicBoolean cancelFlag, Bitmap[] bitmaps,
            int index, DecodeTile[] tiles, int count, RandomAccessFile file, ArrayList results,
            CountDownLatch[] latches) {
        try {
            for (int i = index; i < tiles.length && !cancelFlag.get(); i += count) {
                byte[] data = new byte[tiles[i].length];
                synchronized (file) {
                    file.seek(tiles[i].offset);
                    file.readFully(data);
                }
                bitmaps[i] = BitmapFactory.decodeByteArray(data, 0, data.length, owner.options);
                synchronized (results) {
                    results.add(tiles[i]);
                }
            }
        } catch (IOException e) {
            FileLog.e(e);
        } finally {
            latches[index].countDown();
        }
    }
}
