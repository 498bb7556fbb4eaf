/*
 * Checks that one resample call writes each input frame twice when the output rate is double,
 * drops every other frame when it is half, and copies frames when the rates match. The helper
 * wraps the samples, gives the output four times their length, asserts that all input was
 * consumed, and returns only the part that was written.
 */
package app.audio.resample;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.nio.ShortBuffer;
import java.util.Arrays;

public class AutoAudioResamplerTest {

    private static short[] resample(int inRate, int outRate, int channels, short... samples) {
        ShortBuffer in = ShortBuffer.wrap(samples);
        ShortBuffer out = ShortBuffer.allocate(samples.length * 4);
        new AutoAudioResampler().resample(in, inRate, out, outRate, channels);
        assertEquals("all input frames are used", 0, in.remaining());
        return Arrays.copyOf(out.array(), out.position());
    }

    @Test
    public void picksUpDownOrPassThroughByRateAndWritesEveryFrame() {
        short[] in = {1, 2, 3};
        assertArrayEquals(new short[]{1, 1, 2, 2, 3, 3}, resample(1000, 2000, 1, in));
        // Halving three mono frames keeps frames 0 and 2, so the output is samples 1 and 3.
        assertArrayEquals(new short[]{1, 3}, resample(2000, 1000, 1, in));
        short[] stereo = {1, 2, 3, 4};
        assertArrayEquals(stereo, resample(1000, 1000, 2, stereo));
        // Stereo keeps whole frames: 441 frames halved keep ceil(220.5) = 221.
        assertEquals(442, resample(44100, 22050, 2, new short[882]).length);
    }
}
