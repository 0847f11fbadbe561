package unnamed;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks2;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

/**
 * A byte-sized memory cache in which each entry's weight comes from Resource.getSize.
 */
public class ResourceLruCache extends LruCache<Key, Resource<?>> implements MemoryCache {
    private ResourceRemovedListener listener;

    /**
     * Evicted resources reach the listener only if one is set; otherwise they are dropped without
     * notice.
     */
    @Override
    protected void onEvicted(Key key, Resource<?> item) {
        if (listener != null) {
            listener.onResourceRemoved(item);
        }
    }

    /**
     * @param size The initial maximum size of the cache in bytes.
     */
    public ResourceLruCache(int size) {
        super(size);
    }

    @Override
    public void setResourceRemovedListener(ResourceRemovedListener listener) {
        this.listener = listener;
    }

    @Override
    protected int sizeOf(Resource<?> item) {
        //Implement size to compute item byte size
        return item.getSize();
    }

    @Override
    @SuppressLint("InlinedApi")
    public void trimMemory(int level) {
        // For example, at 10 MB a background-level trim leaves about 5 MB. Levels below background
        // leave the cache unchanged.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            // level 60 and above: drop everything
            clear();
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            // level 40 and above: drop half of the cache
            trimTo(getSize() / 2);
        }
    }

}
