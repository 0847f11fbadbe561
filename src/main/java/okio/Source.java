/*
 * read moves up to byteCount bytes into a Buffer; close ends the stream.
 */
package okio;

import java.io.Closeable;
import java.io.IOException;

public interface Source extends Closeable {
   long read(Buffer sink, long byteCount) throws IOException;

   Timeout timeout();

   @Override
   void close() throws IOException;
}
