/*
 * Returns the stream's backing array without copying, but only when the written count equals the
 * array's length. For example, with size 16 and 10 bytes written, getBuffer throws.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ExposedByteBuffer extends ByteArrayOutputStream {
    public ExposedByteBuffer(int size) {
        super(size);
    }

    public byte[] getBuffer() throws IOException {
        if (buf.length != count) {
            throw new IOException("Size supplied is too small");
        }
        return buf;
    }
}
