package com.googlecode.mp4parser.contentprotection;

import com.googlecode.mp4parser.boxes.piff.ProtectionSpecificHeader;

import java.nio.ByteBuffer;
import java.util.UUID;

public class UuidBox
        extends ProtectionSpecificHeader
{
    public static UUID zeroUuid = UUID.fromString("00000000-0000-0000-0000-000000000000");

    static
    {
        uuidRegistry.put(zeroUuid,
                UuidBox.class);
    }

    /**
     * The same buffer object passed to parse is returned by getData; it stays null until parse is
     * called.
     */
    ByteBuffer content;


    @Override
    public ByteBuffer getData() {
        return content;
    }

    @Override
    public void parse(ByteBuffer content) {
        this.content = content;
    }

    /** The protection system this header belongs to: the zero UUID it registers under. */
    @Override
    public UUID getSystemId() {
        return zeroUuid;
    }
}
