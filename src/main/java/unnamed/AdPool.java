/*
 * Keeps loaded ads in per-position lists and hands them out by position. addAd files an ad under
 * its own getPosition value, creating the list on first use. The lookup methods scan a list in
 * insertion order, so the oldest matching entry wins.
 */
package unnamed;

import com.cylevio.core.ads.AdController;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * AdPool 存放已缓存的广告
 */
public class AdPool {

    /**
     * CopyOnWriteArrayList lets takeAd remove entries while iterating, since the for-each walks a
     * snapshot of the list.
     */
    private HashMap<Integer, CopyOnWriteArrayList<AdController>> adsByPosition = new HashMap<>();

    /**
     * Unlike takeAd, this leaves non-showable ads in place; null entries are skipped.
     */
    public AdController getAvailable(int position) {
        CopyOnWriteArrayList<AdController> items = adsByPosition.get(position);
        if(items == null || items.isEmpty()) return null;
        for (AdController item : items) {
            if(item != null){
                if (item.canShow()) return item;
            }
        }
        return null;
    }

    // Recycles and removes the ads ahead of the first showable one; returns that one, or null.
    public AdController takeAd(int position){
        CopyOnWriteArrayList<AdController> items = adsByPosition.get(position);
        if(items == null || items.isEmpty()) return null;
        for (AdController item : items) {
            if(item != null){
                if (item.canShow()) {
                    return item;
                }
                item.recycle();
            }
            // Null entries are removed as well.
            items.remove(item);
        }
        return null;
    }

    /**
     * Counts every stored entry, including nulls and ads that can no longer show.
     */
    public int countAds(int position){
        CopyOnWriteArrayList<AdController> items = adsByPosition.get(position);
        if(items == null || items.isEmpty()) return 0;
        return items.size();
    }

    public void addAd(AdController ad) {
        int pos = ad.getPosition();
        CopyOnWriteArrayList<AdController> items = adsByPosition.get(pos);
        if(items == null){
            items = new CopyOnWriteArrayList<>();
            adsByPosition.put(pos, items);
        }
        items.add(ad);
    }

    public AdController peekAd(int position) {
        CopyOnWriteArrayList<AdController> items = adsByPosition.get(position);
        if(items == null || items.isEmpty()) return null;
        for (AdController item : items) {
            if(item != null){
                return item;
            }
        }
        return null;
    }

    /**
     * Returns false when no list exists for the position or the ad is not in it; matching follows
     * equals.
     */
    public boolean removeAd(int position, AdController ad) {
        CopyOnWriteArrayList<AdController> items = adsByPosition.get(position);
        return items != null && !items.isEmpty() && items.remove(ad);
    }
}
