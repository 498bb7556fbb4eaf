/*
 * Raises the sample rate by repeating whole frames. It counts the extra frames needed per channel,
 * then interleaves copies of input frames with repeats of the frame just written, spreading the
 * repeats evenly over the output.
 */
package app.audio.resample;

import androidx.annotation.NonNull;

import java.nio.ShortBuffer;

public class UpsampleAudioResampler implements AudioResampler {

    // Returns the output sample one frame (channelCount samples) behind the current position
    private static short previousSample(@NonNull ShortBuffer output, @NonNull ShortBuffer input, final int delta, final int channelCount) {
        // Reads by absolute index without moving the position; for stereo the second call runs
        // after one put, so it reaches the right sample of the same earlier frame.
        return output.get(output.position() - channelCount);
    }

    @Override
    public void resample(@NonNull ShortBuffer input, int inSampleRate, @NonNull ShortBuffer output, int outSampleRate, int channelCount) {
        if (inSampleRate > outSampleRate) {
            throw new IllegalArgumentException("Illegal use of UpsampleAudioResampler");
        }
        if (channelCount != 1 && channelCount != 2) {
            throw new IllegalArgumentException("Illegal use of UpsampleAudioResampler. Channels:" + channelCount);
        }
        int inSamplesPerChannel = input.remaining() / channelCount;
        int outSamplesPerChannel = (int)Math.ceil((double)inSamplesPerChannel * ((double)outSampleRate / (double)inSampleRate));
        // Example: 4 mono frames from 22050 to 44100 give ceil(4 * 2) = 8 output frames, so 8 - 4
        // = 4 pads.
        int padsPerChannel = outSamplesPerChannel - inSamplesPerChannel;
        float inRatio = ratio(inSamplesPerChannel, inSamplesPerChannel);
        float padRatio = ratio(padsPerChannel, padsPerChannel);
        int remainingIn = inSamplesPerChannel;
        int remainingPads = padsPerChannel;
        // Spread copied and repeated frames evenly by comparing their remaining fractions
        while (remainingIn > 0 || remainingPads > 0) {
            // The first pass always copies, since both fractions start at 1.0 or pads is zero, so
            // a repeat never reads before output's first frame. The example then alternates copy,
            // repeat.
            if (remainingPads == 0 || remainingIn > 0 && inRatio >= padRatio) {
                output.put(input.get());
                if (channelCount == 2) {
                    output.put(input.get());
                }
                --remainingIn;
                inRatio = ratio(remainingIn, inSamplesPerChannel);
                continue;
            }
            output.put(previousSample(output, input, 1, channelCount));
            if (channelCount == 2) {
                output.put(previousSample(output, input, 2, channelCount));
            }
            --remainingPads;
            padRatio = ratio(remainingPads, padsPerChannel);
        }
    }

    private static float ratio(int d, int r) {
        return (float)d / (float)r;
    }
}
