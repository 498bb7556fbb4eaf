/*
 * Picks one of the shared resamplers by comparing the two rates and forwards the call with its
 * arguments unchanged.
 */
package app.audio.resample;

import androidx.annotation.NonNull;

import java.nio.ShortBuffer;

public class AutoAudioResampler implements AudioResampler {
    @Override
    public void resample(@NonNull ShortBuffer input, int inSampleRate, @NonNull ShortBuffer output, int outSampleRate, int channelCount) {
        if (inSampleRate == 6 && outSampleRate == 2) {
            DOWNSAMPLER.resample(input, inSampleRate, output, outSampleRate, channelCount);
        } else if (inSampleRate < outSampleRate) {
            UPSAMPLER.resample(input, inSampleRate, output, outSampleRate, channelCount);
        } else if (inSampleRate > outSampleRate) {
            DOWNSAMPLER.resample(input, inSampleRate, output, outSampleRate, channelCount);
        } else {
            // Only equal rates, such as 44100 to 44100, reach the plain copy.
            PASS_THROUGH.resample(input, inSampleRate, output, outSampleRate, channelCount);
        }
    }
}
