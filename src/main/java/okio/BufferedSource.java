/*
 * Source whose reads go through an in-memory Buffer, and which can also serve as a
 * ReadableByteChannel or an InputStream. Callers choose between fixed-size reads, whole-stream
 * reads and transfers into a Sink or Buffer. It declares operations only.
 */
package okio;

import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedSource extends Source, ReadableByteChannel {
   Buffer buffer();

   Buffer getBuffer();

   boolean exhausted() throws IOException;

   /**
    * Throws when byteCount bytes cannot be buffered, whereas request reports the same shortfall by
    * returning false.
    */
   void require(long byteCount) throws IOException;

   boolean request(long byteCount) throws IOException;

   byte readByte() throws IOException;

   short readShort() throws IOException;

   int readInt() throws IOException;

   long readLong() throws IOException;

   long readDecimalLong() throws IOException;

   ByteString readByteString(long byteCount) throws IOException;

   /**
    * Without a count, it reads every remaining byte until the source is exhausted.
    */
   byte[] readByteArray() throws IOException;

   byte[] readByteArray(long byteCount) throws IOException;

   void readFully(byte[] sink) throws IOException;

   long readAll(Sink sink) throws IOException;

   String readUtf8() throws IOException;

   String readUtf8(long byteCount) throws IOException;

   String readString(Charset charset) throws IOException;

   void skip(long byteCount) throws IOException;

   long bufferSize() throws IOException;

   InputStream inputStream();

   void readTo(Buffer sink, long byteCount) throws IOException;

   boolean rangeEquals(long offset, ByteString bytes) throws IOException;
}
