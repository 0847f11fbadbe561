/*
 * Receiving end of a byte stream: write takes byteCount bytes from a Buffer, while flush, close
 * and a Timeout govern delivery.
 */
package okio;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

public interface Sink extends Closeable, Flushable {
   void write(Buffer source, long byteCount) throws IOException;

   @Override
   void flush() throws IOException;

   Timeout timeout();

   @Override
   void close() throws IOException;
}
