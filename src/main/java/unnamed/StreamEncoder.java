/*
 * Glide encoder that copies an InputStream to an OutputStream through a buffer borrowed from
 * ByteArrayPool. An IOException yields false, with a debug log when loggable. The finally block
 * returns the buffer either way, and neither stream is closed here.
 */
package unnamed;

import android.util.Log;

import com.bumptech.glide.load.Encoder;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamEncoder implements Encoder<InputStream> {

    @Override
    public boolean encode(InputStream data, OutputStream os) {
        final byte[] buffer = ByteArrayPool.getInstance().getBytes();
        try {
            int read;
            while ((read = data.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
            return false;
        } finally {
            ByteArrayPool.getInstance().putBytes(buffer);
        }
    }

    @Override
    public String getId() {
        return "";
    }
}
