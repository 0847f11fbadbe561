package unnamed;

import android.content.Context;

/**
 * Creates model loaders from a registry and releases them in teardown.
 */
public interface AdLoaderFactory<T, Y> {
    public ModelLoader<T, Y> createLoader(Context ctx, ModelLoaderRegistry registry);
    public void teardown();
}
