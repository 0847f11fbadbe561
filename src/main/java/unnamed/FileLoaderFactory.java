/*
 * Supplies Glide with the codecs for loading File resources. The source encoder writes the
 * incoming stream, the cache decoder wraps a cached file as itself, and the result encoder does
 * nothing. Decoding a File directly from an InputStream throws, so this provider only works when
 * the source is written to disk first.
 */
package unnamed;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.File;
import java.io.InputStream;

public class FileLoaderFactory implements ImageDataProvider<InputStream, File> {

    /**
     * The decoder holds no state, so one static instance serves every factory.
     */
    private static final StreamFileDecoder streamDecoder = new StreamFileDecoder();
    private final ResourceDecoder<File, File> fileDecoder;
    private final Encoder<InputStream> streamEncoder;

    public FileLoaderFactory() {
        fileDecoder = new FileResourceDecoder();
        streamEncoder = new StreamEncoder();
    }

    @Override
    public ResourceEncoder<File> getResourceEncoder() {
        return NullResourceEncoder.getInstance();
    }

    @Override
    public ResourceDecoder<InputStream, File> getModelLoader() {
        return streamDecoder;
    }

    @Override
    public ResourceDecoder<File, File> getFileLoader() {
        return fileDecoder;
    }

    @Override
    public Encoder<InputStream> getSourceEncoder() {
        return streamEncoder;
    }

    private static class StreamFileDecoder implements ResourceDecoder<InputStream, File> {

        @Override
        public Resource<File> decode(InputStream source, int width, int height) {
            // Throws Error rather than an exception, so ordinary catch Exception handlers do not
            // stop it.
            throw new Error("You cannot decode a File from an InputStream by default, try either #diskCacheStratey(DiskCacheStrategy.SOURCE) to avoid this call or #decoder(ResourceDecoder) to replace this Decoder");
        }

        @Override
        public String getId() {
            // The empty id adds nothing to Glide cache keys.
            return "";
        }
    }
}
