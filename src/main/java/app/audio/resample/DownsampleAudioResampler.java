/*
 * Lowers the sample rate by dropping whole frames. It works out how many frames per channel to
 * keep, then walks the input once, copying or skipping each frame so that the kept ones are spread
 * evenly across it.
 */
package app.audio.resample;

import androidx.annotation.NonNull;

import java.nio.Buffer;
import java.nio.ShortBuffer;

public class DownsampleAudioResampler implements AudioResampler {
    @Override
    public void resample(@NonNull ShortBuffer input, int inSampleRate, @NonNull ShortBuffer output, int outSampleRate, int channelCount) {
        if (inSampleRate < outSampleRate) {
            throw new IllegalArgumentException("Illegal use of DownsampleAudioResampler");
        }
        if (channelCount != 1 && channelCount != 2) {
            throw new IllegalArgumentException("Illegal use of DownsampleAudioResampler. Channels:" + channelCount);
        }
        // A trailing sample that does not fill a whole frame is not counted and stays unread in
        // input.
        int inSamplesPerChannel = input.remaining() / channelCount;
        // Example: 10 frames from 48000 to 24000 give ceil(10 * 0.5) = 5 kept and 10 - 5 = 5
        // discarded.
        int outSamplesPerChannel = (int)Math.ceil((double)inSamplesPerChannel * ((double)outSampleRate / (double)inSampleRate));
        int discardsPerChannel = inSamplesPerChannel - outSamplesPerChannel;
        float outRatio = ratio(outSamplesPerChannel, outSamplesPerChannel);
        float discardRatio = ratio(discardsPerChannel, discardsPerChannel);
        int remainingOut = outSamplesPerChannel;
        int remainingDiscards = discardsPerChannel;
        // Spread kept and dropped frames evenly by comparing their remaining fractions
        while (remainingOut > 0 || remainingDiscards > 0) {
            // Both fractions start at 1.0, so the first frame is kept, and the example then
            // alternates keep, drop. A zero discard count makes discardRatio NaN, but the
            // remainingDiscards test comes first and never compares it.
            if (remainingDiscards == 0 || remainingOut > 0 && outRatio >= discardRatio) {
                output.put(input.get());
                if (channelCount == 2) {
                    output.put(input.get());
                }
                --remainingOut;
                outRatio = ratio(remainingOut, outSamplesPerChannel);
            } else {
                ((Buffer) input).position(input.position() + channelCount);
                --remainingDiscards;
                discardRatio = ratio(remainingDiscards, discardsPerChannel);
            }
        }
    }

    private static float ratio(int d, int r) {
        return (float)d / (float)r;
    }
}
