/*
 * Decrypts a GCM stream as it is read. TailInputStream holds back the trailing streamReadThreshold
 * bytes, and getTail hands them over at the end. Each array read decrypts in place through
 * cipher.update. finishDecryption runs once, at end of stream or on close, and passes the tail to
 * the cipher. Single-byte read, mark and reset are unsupported, so callers must use the array
 * reads.
 */
package unnamed;

import com.facebook.crypto.cipher.NativeGCMCipher;
import com.facebook.crypto.streams.TailInputStream;

import java.io.IOException;
import java.io.InputStream;

public class GcmDecryptingInputStream extends InputStream {
  private final TailInputStream source;
  private final NativeGCMCipher cipher;
  private byte[] buffer;
  private boolean finished = false;

  public GcmDecryptingInputStream(InputStream source, NativeGCMCipher cipher, int streamReadThreshold) {
    this.source = new TailInputStream(source, streamReadThreshold);
    this.cipher = cipher;
  }

  // Checks the trailing tag once and always releases the cipher afterwards.
  private void finishDecryption() throws IOException {
    if (finished) {
      return;
    }
    finished = true;
    try {
      byte[] tag = source.getTail();
      cipher.wuMxW(tag, tag.length);
    } finally {
      cipher.wuMxW();
    }
  }

  @Override public int available() throws IOException {
    return source.available();
  }

  /**
   * finishDecryption runs before the source is closed, and the finally still closes the source if
   * that tag step throws.
   */
  @Override public void close() throws IOException {
    try {
      finishDecryption();
    } finally {
      source.close();
    }
  }

  @Override public void mark(int readLimit) {
    throw new UnsupportedOperationException();
  }

  @Override public boolean markSupported() {
    return false;
  }

  @Override public int read() throws IOException {
    throw new UnsupportedOperationException();
  }

  @Override public synchronized void reset() throws IOException {
    throw new UnsupportedOperationException();
  }

  /**
   * Skipped bytes are read through the cipher into a 256-byte scratch buffer, allocated on first
   * use, so the cipher state stays in step with the stream. For example, skipping 600 bytes takes
   * reads of 256, 256 and 88.
   */
  @Override public long skip(long byteCount) throws IOException {
    if (buffer == null) {
      buffer = new byte[256];
    }
    long skipped = 0;
    for (long remaining = byteCount; remaining > 0;) {
      int n = (int) Math.min(remaining, buffer.length);
      n = read(buffer, 0, n);
      if (n < 0) {
        break;
      }
      skipped += n;
      remaining -= n;
    }
    return skipped == 0 ? -1 : skipped;
  }

  @Override public int read(byte[] buffer) throws IOException {
    return read(buffer, 0, buffer.length);
  }

  @Override public int read(byte[] buffer, int offset, int length) throws IOException {
    // offset plus length must fit inside buffer; for example a 10-byte buffer with offset 4 and
    // length 8 throws.
    if (buffer.length < offset + length) {
      throw new ArrayIndexOutOfBoundsException(offset + length);
    }
    int read = source.read(buffer, offset, length);
    if (read == -1) {
      finishDecryption();
      return -1;
    }
    // Output overwrites the ciphertext at the same offset, and the count returned is the cipher's,
    // not the source's.
    return cipher.update(buffer, offset, read, buffer, offset);
  }
}
