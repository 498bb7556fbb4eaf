/*
 * Contract for converting interleaved 16-bit audio between sample rates, with one shared instance
 * each for downsampling, upsampling and same-rate copying.
 */
package app.audio.resample;

import androidx.annotation.NonNull;

import java.nio.ShortBuffer;

public interface AudioResampler {
    AudioResampler DOWNSAMPLER = new DownsampleAudioResampler();
    AudioResampler UPSAMPLER = new UpsampleAudioResampler();
    AudioResampler PASS_THROUGH = new PassThroughAudioResampler();

    void resample(@NonNull ShortBuffer input, int inSampleRate, @NonNull ShortBuffer output, int outSampleRate, int channelCount);
}
