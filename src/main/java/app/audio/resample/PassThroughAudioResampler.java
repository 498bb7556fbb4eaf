/*
 * Copies all remaining input samples into output when the rates match, moving both positions;
 * channelCount plays no part, and a mismatch throws.
 */
package app.audio.resample;

import androidx.annotation.NonNull;

import java.nio.ShortBuffer;

public class PassThroughAudioResampler implements AudioResampler {
    @Override
    public void resample(@NonNull ShortBuffer input, int inSampleRate, @NonNull ShortBuffer output, int outSampleRate, int channelCount) {
        if (inSampleRate != outSampleRate) {
            throw new IllegalArgumentException("Illegal use of PassThroughAudioResampler");
        }
        output.put(input);
    }
}
