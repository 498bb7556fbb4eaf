/*
 * Checks that ProtectionSpecificHeader.createFor, given UuidBox.zeroUuid, builds a UuidBox holding
 * the same buffer object that was passed in.
 */
package com.googlecode.mp4parser.contentprotection;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.googlecode.mp4parser.boxes.piff.ProtectionSpecificHeader;

import org.junit.Test;

import java.nio.ByteBuffer;

public class UuidBoxTest {

    @Test
    public void registersItselfForTheZeroUuid() {
        ByteBuffer data = ByteBuffer.wrap(new byte[]{1, 2, 3});
        ProtectionSpecificHeader header =
                ProtectionSpecificHeader.createFor(UuidBox.zeroUuid, data);
        assertTrue(header instanceof UuidBox);
        assertSame(data, header.getData());
    }
}
