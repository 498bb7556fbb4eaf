/*
 * Carries the arguments for one call to BitmapDecoder.decodeTiles and makes that call when run, so
 * the decode can be handed to a thread or executor as a Runnable. The constructor stores each
 * argument by reference, so the cancel flag, bitmap and tile arrays, file, result list and latches
 * are the same objects the creator holds and passes to any other worker.
 */
package app.util2;

import android.graphics.Bitmap;

import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public final class BitmapWorker implements Runnable {
    public final BitmapDecoder owner;
    public final AtomicBoolean cancelFlag;
    public final Bitmap[] bitmaps;
    public final int index;
    public final DecodeTile[] tiles;
    public final int count;
    public final RandomAccessFile file;
    public final ArrayList results;
    public final CountDownLatch[] latches;

    public BitmapWorker(BitmapDecoder owner, AtomicBoolean cancelFlag, Bitmap[] bitmaps, int index, DecodeTile[] tiles, int count, RandomAccessFile file, ArrayList results, CountDownLatch[] latches) {
        this.owner = owner;
        this.cancelFlag = cancelFlag;
        this.bitmaps = bitmaps;
        this.index = index;
        this.tiles = tiles;
        this.count = count;
        this.file = file;
        this.results = results;
        this.latches = latches;
    }

    /**
     * Forwards every stored field unchanged; no work happens until this is invoked.
     */
    @Override
    public final void run() {
        BitmapDecoder.decodeTiles(this.owner, this.cancelFlag, this.bitmaps, this.index, this.tiles, this.count, this.file, this.results, this.latches);
    }
}
