/*
 * Stand-in for a renamed copy of the media player library's Util class, bundled by an SDK.
 */
package com.google.android.exoplayer3.util;

import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.io.InputStream;

public final class Util {
    /** Reads the stream to its end and returns all its bytes; the stream stays open. */
    public static byte[] toByteArray(InputStream in) throws IOException {
        return ByteStreams.toByteArray(in);
    }
}
