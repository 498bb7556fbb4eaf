package audio.mix;

import androidx.annotation.NonNull;

import java.nio.ShortBuffer;

public class DownMixer implements ChannelMixer {



    /**
     * Blends two samples into one, keeping the result within the 16-bit range.
     *
     * @param left  Sample left
     * @param right Sample right
     * @return blended sample
     */
    private short blendSamples(short left, short right) {
        // Shifts signed samples to the 0..65535 range before blending.
        int l = left + 32768;
        int r = right + 32768;
        // The product is taken in long: two loud samples overflow an int.
        long rez = l < 32768 || r < 32768 ? ((long) l * r) / 32768 : ((l + r) * 2L) - (((long) l * r) / 32768) - 65535;
        // A result of 65536 or more is clamped to 32767, the largest short.
        return (short) (rez >= 65536 ? 65535 - 32768 : rez - 32768);

    }

    @Override
    public void mix(@NonNull ShortBuffer in, int inChannels, @NonNull ShortBuffer out, int outChannels) {

        // One output per input pair: 10 input samples with room for 3 outputs blends 3 pairs and
        // leaves 4 inputs unread.
        int maxBufferSize = Math.min(in.remaining() / 2, out.remaining()); // every two interleaved input samples make one output sample
        for (int i = 0; i < maxBufferSize; i++) {
            short left = in.get();
            short right = in.get();
            out.put(blendSamples(left, right));
        }

    }

    @Override
    public int getOutputSize(int in, int inChannels, int outChannels) {
        // Integer division: 7 input samples give 3.
        return in/2;
    }
}
