/*
 * Bounded map that evicts least recently used entries once the summed sizeOf of its values exceeds
 * maxSize. By default sizeOf is 1, so maxSize is an entry count; subclasses override sizeOf to
 * weigh values. Subclasses also override onEvicted to react to entries dropped during trimming or
 * rejected by put. remove does not call onEvicted.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * a LRU cache.
 */
public class LruCache<T, Y> {
    private final LinkedHashMap<T, Y> map;
    private int maxSize;
    private int size = 0;

    // 初始的队列大小为100 ,负载因子为0.75
    // 每次get 后数据 放置到队列的尾部, put会判断是否size超了, 超了就移除队列头部.
    public LruCache(int maxSize) {
        // true selects access order, so get and put move an entry to the tail and the head is
        // always the least recently used.
        map = new LinkedHashMap<T, Y>(100, 0.75f, true);
        this.maxSize = maxSize;
    }

    public Y remove(T key) {
        Y remove = map.remove(key);
        if (remove != null) {
            size -= sizeOf(remove);
        }
        return remove;
    }

    public int getSize() {
        return size;
    }

    public Y get(T key) {
        return map.get(key);
    }

    public Y put(T key, Y value) {
        // 如果当前min size 不支持put一个大尺寸的数据
        if (sizeOf(value) >= maxSize) {
            onEvicted(key, value);
            return null;
        }

        final Y oldValue = map.put(key, value);
        if (value != null) {
            size += sizeOf(value);
        }
        // Replacing a key counts the new value and discounts the old one, so size tracks only live
        // entries.
        if (oldValue != null) {
            size -= sizeOf(oldValue);
        }
        // Example with maxSize 3: put a, b, c, get a, then put d. Size becomes 4, and b, now at
        // the head, is evicted.
        trimToSize();
        return oldValue;
    }

    public void clear() {
        // Evicts every entry through onEvicted, unlike a plain map clear.
        trimTo(0);
    }

    private void trimToSize() {
        trimTo(maxSize);
    }

    protected void trimTo(int targetSize) {

        while (size > targetSize) {
            // 总是取第一个数据.即最老的数据.
            Iterator<Map.Entry<T, Y>> iterator = map.entrySet().iterator();
            // Each pass takes the head entry, subtracts its size and removes it.
            final Map.Entry<T, Y> last = iterator.next();
            Y value = last.getValue();
            size -= sizeOf(value);

            T key = last.getKey();
            // 移除首部数据
            map.remove(key);
            onEvicted(key, value);
        }
    }

    /**
     * 数据大小,对于数据来说.就是1个数据
     */
    protected int sizeOf(Y value) {
        return 1;
    }

    protected void onEvicted(T key, Y value) {
        // 数据被移除时的回调, 默认不处理.
    }
}
