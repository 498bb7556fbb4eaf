package dorvefen;

import com.googlecode.mp4parser.boxes.piff.a_2;

import java.nio.ByteBuffer;
import java.util.UUID;

public class UuidBox
        extends a_2
{
    public static UUID zeroUuid = UUID.fromString("00000000-0000-0000-0000-000000000000");

    static
    {
        a_2.a.put(zeroUuid,
                UuidBox.class);
    }

    /**
     * The same buffer object passed to c is returned by b; it stays null until c is called.
     */
    ByteBuffer content;


    @Override
    public ByteBuffer b() {
        return content;
    }

    @Override
    public void c(ByteBuffer content) {
        this.content = content;
    }
}
