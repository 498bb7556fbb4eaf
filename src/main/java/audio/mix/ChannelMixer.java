package audio.mix;

import androidx.annotation.NonNull;

import java.nio.ShortBuffer;

/**
 * Used to mix audio from different input to output channel.
 */

public interface ChannelMixer {
    /**
     * Shared instances picked by MixerRouter from the channel counts. Sizes are counted in
     * samples, not frames, so 1024 stereo samples downmix to 512.
     */
    ChannelMixer downmixer = new DownMixer();
    ChannelMixer upmixer = new UpMixer();
    ChannelMixer passthrough = new PassThroughMixer();

    /**
     * Mixes the interleaved samples of the input buffer into the output buffer.
     *
     * @param in          The buffer of interleaved channel data.
     * @param inChannels  The number of channels of data in the input buffer.
     * @param out         the buffer to put the mixed samples
     * @param outChannels channels to mix to
     */
    void mix(@NonNull ShortBuffer in, int inChannels, @NonNull ShortBuffer out, int outChannels);



    /**
     * Return the buffer size needed to hold the result of mixing operation
     *
     * @param inSize      Input buffer size
     * @param inChannels  number of channels in input
     * @param outChannels number of out channels
     * @return output buffer size
     */
    
    int getOutputSize(int inSize, int inChannels, int outChannels);

}
