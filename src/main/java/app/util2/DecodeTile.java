package app.util2;

/**
 * Where one encoded tile lies in its file: its byte offset and byte length.
 */
public final class DecodeTile {
    public final long offset;
    public final int length;

    public DecodeTile(long offset, int length) {
        this.offset = offset;
        this.length = length;
    }
}
