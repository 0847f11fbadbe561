/*
 * Builds a Glide ModelLoader for a context and loader registry, and can be torn down afterwards.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;

public interface AdLoaderFactory<T, Y> {
    public ModelLoader<T, Y> createLoader(Context ctx, GenericLoaderFactory registry);
    public void teardown();
}
