package audio.mix;

import androidx.annotation.NonNull;

import java.nio.ShortBuffer;

public class PassThroughMixer implements ChannelMixer{

    @Override
    public void mix(@NonNull ShortBuffer in, int inChannels, @NonNull ShortBuffer out, int outChannels) {
        // Copies all remaining input; ShortBuffer.put throws BufferOverflowException when out has
        // less room.
        out.put(in);
    }

    @Override
    public int getOutputSize(int inSize, int inChannels, int outChannels) {
        return inSize;
    }
}
