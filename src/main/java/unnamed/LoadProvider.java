package unnamed;

import com.bumptech.glide.load.model.ModelLoader;

/**
 * Supplies the model loader and the transcoder used for a load.
 */
public interface LoadProvider<A, T, Z, R> extends ImageDataProvider<T, Z> {
    /**
     * Supplies the loader that turns a model into data for a load.
     */
    ModelLoader<A, T> getModelLoader2();
    ResourceTranscoder<Z, R> getTranscoder();
}
