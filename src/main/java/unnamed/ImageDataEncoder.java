/*
 * Writes an ImageVideoWrapper to an output stream through one of two encoders: the stream encoder
 * when the wrapper has a stream, otherwise the file descriptor encoder. Its id joins the two
 * encoder ids.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.model.ImageVideoWrapper;

import java.io.InputStream;
import java.io.OutputStream;

public class ImageDataEncoder implements com.bumptech.glide.load.Encoder<ImageVideoWrapper> {
    private final com.bumptech.glide.load.Encoder<InputStream> streamLoader;
    private final com.bumptech.glide.load.Encoder<ParcelFileDescriptor> fdLoader;
    private String id;

    public ImageDataEncoder(com.bumptech.glide.load.Encoder<InputStream> streamEncoder,
            com.bumptech.glide.load.Encoder<ParcelFileDescriptor> fileDescriptorEncoder) {
        streamLoader = streamEncoder;
        fdLoader = fileDescriptorEncoder;
    }

    @Override
    public String getId() {
        // Computed once and cached; for example, ids "A" and "B" give "AB".
        if (id == null) {
            id = streamLoader.getId() + fdLoader.getId();
        }

        return id;
    }

    @Override
    public boolean encode(ImageVideoWrapper data, OutputStream os) {
        // A stream takes precedence even when a file descriptor is also present.
        if (data.getStream() != null) {
            return streamLoader.encode(data.getStream(), os);
        } else {
            return fdLoader.encode(data.getFileDescriptor(), os);
        }
    }
}
