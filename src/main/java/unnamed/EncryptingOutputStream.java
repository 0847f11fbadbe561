/*
 * Encrypts everything written to it with a NativeGCMCipher and passes the ciphertext to the
 * wrapped stream. write splits the input into chunks, encrypts each one into a reused buffer, and
 * forwards only as many bytes as the cipher reports. close runs finish once, which calls
 * cipher.jhRkW on chunkBuffer and writes that whole buffer. It then calls cipher.wuMxW() even if
 * that write fails, and finally closes the wrapped stream.
 */
package unnamed;

import com.facebook.crypto.cipher.NativeGCMCipher;

import java.io.IOException;
import java.io.OutputStream;

public class EncryptingOutputStream extends OutputStream {
  private final OutputStream out;  
  private final NativeGCMCipher cipher;  
  private final byte[] chunkBuffer;  
  private final byte[] encryptBuffer;  
  private final int chunkSize;  
  private boolean closed = false;

  

  public EncryptingOutputStream(
      OutputStream outputStream,
      NativeGCMCipher cipher,
      byte[] encryptBuffer,
      int chunkSize) {
    this.out = outputStream;
    this.cipher = cipher;
    // Sized from the constructor argument, while the chunkSize field is derived from encryptBuffer
    // below, so the two can differ.
    this.chunkBuffer = new byte[chunkSize];

    int preferredSize = this.cipher.jhRkW();

    if (encryptBuffer == null) {
      encryptBuffer = new byte[preferredSize + 256];
    } else if (encryptBuffer.length < preferredSize + 1) {
      throw new IllegalArgumentException(
          "encryptBuffer cannot be smaller than " + (preferredSize + 1) + "B");
    }

    // For example, if jhRkW() returned 16, the default buffer would be 272 bytes and chunkSize
    // 256.
    this.chunkSize = encryptBuffer.length - preferredSize;
    this.encryptBuffer = encryptBuffer;
  }

  

  private void finish() throws IOException {
    // Repeated close calls write the final block only once, but out.close still runs each time.
    if (closed) {
      return;
    }

    closed = true;
    try {
      cipher.jhRkW(chunkBuffer, chunkBuffer.length);
      out.write(chunkBuffer); 
    } finally {
      cipher.wuMxW();
    }
  }

  

  @Override
  public void close() throws IOException {
    try {
      finish();
    } finally {
      out.close();
    }
  }

  

  @Override
  public void flush() throws IOException {
    out.flush();
  }

  

  @Override
  public void write(byte[] b) throws IOException {
    write(b, 0, b.length);
  }

  

  @Override
  public void write(byte[] b, int off, int len) throws IOException {
    // Only the upper end is checked; for example, len 600 with chunkSize 256 gives two full chunks
    // and 88 remaining bytes.
    if (b.length < off + len) {
      throw new ArrayIndexOutOfBoundsException(off + len);
    }

    int numChunks = len / chunkSize;
    int remaining = len % chunkSize;

    for (int i = 0; i < numChunks; i++) {
      int bytesEncrypted =
          cipher.wuMxW(b, off, chunkSize, encryptBuffer, 0);
      out.write(encryptBuffer, 0, bytesEncrypted);
      off += chunkSize;
    }

    if (remaining > 0) {
      int bytesEncrypted =
          cipher.wuMxW(b, off, remaining, encryptBuffer, 0);
      out.write(encryptBuffer, 0, bytesEncrypted);
    }
  }

  

  @Override
  public void write(int b) throws IOException {
    // A single byte takes the same path as a one-byte array write.
    write(new byte[] {(byte) b}, 0, 1);
  }
}
