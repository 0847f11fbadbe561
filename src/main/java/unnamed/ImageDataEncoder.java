package unnamed;

import android.os.ParcelFileDescriptor;

import java.io.InputStream;
import java.io.OutputStream;

public class ImageDataEncoder implements com.bumptech.glide.load.Encoder<ImageSourceData> {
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
        // The id is built once from both encoder ids and then cached.
        if (id == null) {
            id = streamLoader.getId() + fdLoader.getId();
        }

        return id;
    }

    @Override
    public boolean encode(ImageSourceData data, OutputStream os) {
        // The stream is preferred; the file descriptor is used only when there is no stream.
        if (data.getInputStream() != null) {
            return streamLoader.encode(data.getInputStream(), os);
        } else {
            return fdLoader.encode(data.getFileDescriptor(), os);
        }
    }
}
