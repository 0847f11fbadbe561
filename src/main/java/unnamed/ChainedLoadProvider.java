/*
 * Layers optional overrides on a parent provider. Each getter returns its own field when set and
 * otherwise the parent's value, except getModelLoader2, which always delegates. Only the source
 * decoder and source encoder have setters. clone makes a shallow copy that shares the same parent,
 * so overrides set on the copy leave the original's fields unchanged.
 */
package unnamed;

import com.bumptech.glide.load.model.ModelLoader;

import java.io.File;

/**
 * Overrides single parts of a parent provider; parts that are not set fall back to the parent.
 */
public class ChainedLoadProvider<A, T, Z, R> implements LoadProvider<A, T, Z, R>, Cloneable {
    private final LoadProvider<A, T, Z, R> parent;
    private com.bumptech.glide.load.ResourceDecoder<File, Z> cacheDecoder;
    private com.bumptech.glide.load.ResourceDecoder<T, Z> sourceDecoder;
    private com.bumptech.glide.load.Encoder<T> sourceEncoder;
    private com.bumptech.glide.load.ResourceEncoder<Z> resultEncoder;
    private ResourceTranscoder<Z, R> transcoder;

    public ChainedLoadProvider(LoadProvider<A, T, Z, R> parent) {
        this.parent = parent;
    }

    @Override
    public com.bumptech.glide.load.ResourceEncoder<Z> getResourceEncoder() {
        // A null field means no override, so a null result cannot be forced while the parent
        // returns a value.
        return resultEncoder != null ? resultEncoder : parent.getResourceEncoder();
    }

    @Override
    public com.bumptech.glide.load.ResourceDecoder<File, Z> getFileLoader() {
        return cacheDecoder != null ? cacheDecoder : parent.getFileLoader();
    }

    @Override
    public com.bumptech.glide.load.ResourceDecoder<T, Z> getModelLoader() {
        return sourceDecoder != null ? sourceDecoder : parent.getModelLoader();
    }

    @Override
    public com.bumptech.glide.load.Encoder<T> getSourceEncoder() {
        return sourceEncoder != null ? sourceEncoder : parent.getSourceEncoder();
    }

    @Override
    public ModelLoader<A, T> getModelLoader2() {
        return parent.getModelLoader2();
    }

    @Override
    public ResourceTranscoder<Z, R> getTranscoder() {
        return transcoder != null ? transcoder : parent.getTranscoder();
    }

    public void setSourceDecoder(com.bumptech.glide.load.ResourceDecoder<T, Z> sourceDecoder) {
        this.sourceDecoder = sourceDecoder;
    }

    @Override
    public ChainedLoadProvider<A, T, Z, R> clone() {
        try {
            return (ChainedLoadProvider<A, T, Z, R>) super.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable because the class implements Cloneable; wrapping it unchecked lets clone
            // drop the throws clause.
            throw new RuntimeException(e);
        }
    }

    public void setSourceEncoder(com.bumptech.glide.load.Encoder<T> sourceEncoder) {
        this.sourceEncoder = sourceEncoder;
    }
}
