package unnamed;

import java.io.File;

/**
 * Overrides single parts of a parent provider; parts that are not set fall back to the parent.
 */
public class ChainedLoadProvider<A, T, Z, R> implements LoadProvider<A, T, Z, R>, Cloneable {
    private final LoadProvider<A, T, Z, R> parent;
    private com.bumptech.glide.load.QzZDs<File, Z> cacheDecoder;
    private com.bumptech.glide.load.QzZDs<T, Z> sourceDecoder;
    private com.bumptech.glide.load.wuMxW<T> sourceEncoder;
    private com.bumptech.glide.load.nYjfG<Z> resultEncoder;
    private ResourceTranscoder<Z, R> transcoder;

    public ChainedLoadProvider(LoadProvider<A, T, Z, R> parent) {
        this.parent = parent;
    }

    @Override
    public com.bumptech.glide.load.nYjfG<Z> getResourceEncoder() {
        // Each getter prefers a part set on this provider and otherwise asks the parent, so a null
        // setter argument restores the parent's part.
        return resultEncoder != null ? resultEncoder : parent.getResourceEncoder();
    }

    @Override
    public com.bumptech.glide.load.QzZDs<File, Z> getCacheDecoder() {
        return cacheDecoder != null ? cacheDecoder : parent.getCacheDecoder();
    }

    @Override
    public com.bumptech.glide.load.QzZDs<T, Z> getSourceDecoder() {
        return sourceDecoder != null ? sourceDecoder : parent.getSourceDecoder();
    }

    @Override
    public com.bumptech.glide.load.wuMxW<T> getSourceEncoder() {
        return sourceEncoder != null ? sourceEncoder : parent.getSourceEncoder();
    }

    @Override
    public ModelLoader<A, T> getModelLoader() {
        // The model loader is never overridden here; it always comes from the parent.
        return parent.getModelLoader();
    }

    @Override
    public ResourceTranscoder<Z, R> getTranscoder() {
        return transcoder != null ? transcoder : parent.getTranscoder();
    }

    public void setSourceDecoder(com.bumptech.glide.load.QzZDs<T, Z> sourceDecoder) {
        this.sourceDecoder = sourceDecoder;
    }

    /**
     * Shallow copy: the clone shares the parent and any decoders or encoders already set, so
     * setters on the clone do not affect the original.
     */
    @Override
    public ChainedLoadProvider<A, T, Z, R> clone() {
        try {
            return (ChainedLoadProvider<A, T, Z, R>) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen since this class implements Cloneable; wrapped unchecked to keep clone
            // free of checked exceptions.
            throw new RuntimeException(e);
        }
    }

    public void setSourceEncoder(com.bumptech.glide.load.wuMxW<T> sourceEncoder) {
        this.sourceEncoder = sourceEncoder;
    }
}
