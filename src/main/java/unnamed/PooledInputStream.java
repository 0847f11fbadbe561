/*
 * InputStream wrapper reused through a static pool: obtain takes a pooled instance (or makes one)
 * and attaches the stream, and release clears it and puts it back. The read and skip calls catch
 * IOException, store it in exception and return -1 or 0. The reader therefore sees a normal end of
 * stream, and the caller checks getException afterwards. The other calls pass straight to the
 * wrapped stream and still throw.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

/**
 * 输入流复用对象
 */
public class PooledInputStream extends InputStream {
  private static final Queue<PooledInputStream> pool = GraphicsUtil.createQueue(0);
  private IOException exception;
  private InputStream wrapped;

  PooledInputStream() {
  }

  public static PooledInputStream obtain(InputStream wrapped) {
     PooledInputStream result;
     // The queue is shared by all threads, so every poll and offer is done under its lock.
     synchronized (pool) {
        result = pool.poll();
     }

     if (result == null) {
        result = new PooledInputStream();
     }

     result.setWrapped(wrapped);
     return result;
  }

  void setWrapped(InputStream wrapped) {
     this.wrapped = wrapped;
  }

  public IOException getException() {
     return this.exception;
  }

  @Override
  public int available() throws IOException {
     return this.wrapped.available();
  }

  @Override
  public void close() throws IOException {
     this.wrapped.close();
  }

  @Override
  public void mark(int readlimit) {
     this.wrapped.mark(readlimit);
  }

  @Override
  public boolean markSupported() {
     return this.wrapped.markSupported();
  }

  /**
   * This does not close the wrapped stream; close it first if needed. Once released, the instance
   * must not be used, since a later obtain may hand it out again.
   */
  public void release() {
     // The stored error is cleared so the next user of this instance does not see it.
     this.exception = null;
     this.wrapped = null;
    synchronized (pool) {
      pool.offer(this);
    }
  }

  @Override
  public int read() throws IOException {
     int result;
     try {
        result = this.wrapped.read();
     } catch (IOException e) {
        this.exception = e;
        // For example, a failure partway through a decode makes read return -1, so the decoder
        // stops as if the data had ended.
        result = -1;
     }

     return result;
  }

  @Override
  public int read(byte[] buffer) throws IOException {
     int result;
     try {
        result = this.wrapped.read(buffer);
     } catch (IOException e) {
        this.exception = e;
        result = -1;
     }

     return result;
  }

  @Override
  public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
     int result;
     try {
        result = this.wrapped.read(buffer, byteOffset, byteCount);
     } catch (IOException e) {
        this.exception = e;
        result = -1;
     }

     return result;
  }

  @Override
  public synchronized void reset() throws IOException {
     this.wrapped.reset();
  }

  @Override
  public long skip(long byteCount) throws IOException {
     long result;
     try {
        result = this.wrapped.skip(byteCount);
     } catch (IOException e) {
        this.exception = e;
        // A failed skip reports 0 bytes skipped rather than -1.
        result = 0L;
     }

     return result;
  }
}
