/*
 * A shared, stateless ImageDataProvider whose four getters all return null. It is used for a class
 * pair that has no encoders or decoders registered.
 */
package unnamed;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.ResourceEncoder;

import java.io.File;

/**
 * The provider for a class pair nothing is registered for: it has no encoders or decoders.
 */
public class EmptyDataProvider implements ImageDataProvider<Object, Object> {
    /**
     * A single instance is enough because the provider holds no state.
     */
    private static final EmptyDataProvider INSTANCE = new EmptyDataProvider();

    public static EmptyDataProvider get() {
        return INSTANCE;
    }

    @Override
    public Encoder<Object> getSourceEncoder() {
        return null;
    }

    @Override
    public ResourceDecoder<Object, Object> getModelLoader() {
        return null;
    }

    @Override
    public ResourceDecoder<File, Object> getFileLoader() {
        return null;
    }

    @Override
    public ResourceEncoder<Object> getResourceEncoder() {
        return null;
    }
}
