package unnamed;

import android.os.ParcelFileDescriptor;

import java.io.InputStream;

/**
 * A class for associating an {@link InputStream} with a {@link android.os.ParcelFileDescriptor}.
 */
public class StreamWithDescriptor {
  /**
   * Both fields are fixed at construction. This class never closes either one.
   */
  private final InputStream stream;
  private final ParcelFileDescriptor descriptor;

  public StreamWithDescriptor(InputStream stream, ParcelFileDescriptor descriptor) {
    this.stream = stream;
    this.descriptor = descriptor;
  }

  public InputStream getStream() {
    return stream;
  }

  public ParcelFileDescriptor getDescriptor() {
    return descriptor;
  }
}
