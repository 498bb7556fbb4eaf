/*
 * Picks a mixer from the channel counts and sends each call to it, with the same choice in mix and
 * getOutputSize so sizes match. Six to two passes through; fewer outputs downmix (size halved);
 * more upmix (size doubled); equal counts pass through.
 */
package audio.mix;

import androidx.annotation.NonNull;

import java.nio.ShortBuffer;

public class MixerRouter implements ChannelMixer{
    
    @Override
    public void mix(@NonNull ShortBuffer in, int inChannels, @NonNull ShortBuffer out, int outChannels) {
        ChannelMixer m = inChannels == 6 && outChannels == 2 ? ChannelMixer.passthrough : inChannels > outChannels ? ChannelMixer.downmixer :
                inChannels < outChannels ? ChannelMixer.upmixer : ChannelMixer.passthrough;
        m.mix(in, inChannels, out, outChannels);
    }

    @Override
    public int getOutputSize(int in, int inChannels, int outChannels) {
        ChannelMixer m = inChannels == 6 && outChannels == 2 ? ChannelMixer.passthrough : inChannels > outChannels ? ChannelMixer.downmixer :
                inChannels < outChannels ? ChannelMixer.upmixer : ChannelMixer.passthrough;
        return m.getOutputSize(in, inChannels, outChannels);
    }
}
