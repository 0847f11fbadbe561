package unnamed;

import com.cylevio.core.ads.AdController;

/**
 * The cached ads of one position: a view over AdManager's AdPool.
 */
class CacheAdSlot {
    private AdEntry entry;

    CacheAdSlot(AdEntry entry) {
        this.entry = entry;
    }

    private AdPool pool() {
        return AdManager.getInstance().getAdPool();
    }

    boolean hasAd() {
        return getAd() != null;
    }

    AdController getAd() {
        return pool().getAvailable(entry.getTimeout());
    }

    /**
     * Drops the stale ads ahead of the first showable one, which is returned (or null).
     */
    AdController evictAll() {
        return pool().takeAd(entry.getTimeout());
    }

    void add(AdController ad) {
        pool().addAd(ad);
    }

    void remove(AdController ad) {
        pool().removeAd(entry.getTimeout(), ad);
    }
}
