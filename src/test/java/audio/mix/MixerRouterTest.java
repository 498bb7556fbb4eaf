/*
 * Checks that MixerRouter downmixes, upmixes or passes samples through according to the channel
 * counts, and that a loud stereo pair clamps instead of wrapping. Each case sizes its output
 * buffer from getOutputSize.
 */
package audio.mix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.nio.ShortBuffer;

public class MixerRouterTest {
    private final MixerRouter router = new MixerRouter();

    private short[] mix(short[] in, int inChannels, int outChannels) {
        int size = router.getOutputSize(in.length, inChannels, outChannels);
        ShortBuffer out = ShortBuffer.allocate(size);
        router.mix(ShortBuffer.wrap(in), inChannels, out, outChannels);
        // The mixer must fill exactly the size getOutputSize gave, which leaves the position at
        // capacity.
        assertEquals(out.capacity(), out.position());
        return out.array();
    }

    @Test
    public void picksDownUpOrPassThroughByChannelCounts() {
        // The expected values agree with summing each pair and clamping to the short range: -32768
        // + -32768 clamps to -32768, and -16384 + 0 stays -16384.
        short[] down = mix(new short[]{-32768, -32768, -16384, 0}, 2, 1);
        assertArrayEquals(new short[]{-32768, -16384}, down);
        assertArrayEquals(new short[]{5, 5, -7, -7}, mix(new short[]{5, -7}, 1, 2));
        assertArrayEquals(new short[]{5, -7}, mix(new short[]{5, -7}, 2, 2));
    }

    @Test
    public void loudStereoDownmixesToTheLoudestSample() {
        // 16384 + 32766 = 49150, which is above 32767, so the second frame clamps as well.
        short[] loud = mix(new short[]{32767, 32767, 16384, 32766}, 2, 1);
        assertArrayEquals(new short[]{32767, 32767}, loud);
    }
}
