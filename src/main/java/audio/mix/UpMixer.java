package audio.mix;

import androidx.annotation.NonNull;

import java.nio.ShortBuffer;

public class UpMixer implements ChannelMixer {
    @Override
    public void mix(@NonNull ShortBuffer in, int inChannels, @NonNull ShortBuffer out, int outChannels) {

        // Each input sample is written twice: 5 inputs with room for 7 outputs copy 3 samples,
        // filling 6 slots and leaving 2 inputs unread.
        int maxBufferSize = Math.min(in.remaining(), out.remaining() / 2); // for every sample we also add it as a additional sample for the 2nd channel
        for (int i = 0; i < maxBufferSize; i++) {
            short sample = in.get();
            out.put(sample);
            out.put(sample);
        }
    }

    @Override
    public int getOutputSize(int inSize, int inChannels, int outChannels) {
        // Twice the input size, one copy per channel.
        return inSize * 2;
    }
}
