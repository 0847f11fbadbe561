/*
 * A Glide-resource cache keyed by Key: put, get, clear, trim to a level, and a listener for
 * removed resources.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

public interface MemoryCache {

    void clear();

    Resource<?> get(Key key);

    Resource<?> put(Key key, Resource<?> resource);

    void setResourceRemovedListener(ResourceRemovedListener resourceRemovedListener);

    void trimMemory(int level);

    public interface ResourceRemovedListener {
        void onResourceRemoved(Resource<?> removed);
    }
}
