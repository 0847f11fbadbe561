/*
 * Keeps loaded ad controllers grouped by Style in one shared instance, so a later show request can
 * pick one up by style and platform name. add files an ad under its own style, find returns the
 * first ad of a style whose platform name matches and that can still be shown, and the evict
 * methods drop ads that can no longer be shown. Each style list is a CopyOnWriteArrayList, so
 * iteration in find and evictOne works on a snapshot while adds and removes go on; the outer
 * HashMap has no locking of its own.
 */
package unnamed;

import android.text.TextUtils;

import com.cylevio.core.ads.AdController;
import com.cylevio.core.ads.Style;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdCache {
    private static AdCache instance;

    /**
     * Keyed by each ad's getStyle() value; a style's list is created on its first add and stays in
     * the map even after it is emptied.
     */
    private HashMap<Style, CopyOnWriteArrayList<AdController>> adsByStyle = new HashMap<>();

    public static synchronized AdCache getInstance() {
        if (instance == null) {
            instance = new AdCache();
        }
        return instance;
    }


    public void add(AdController ad) {
        CopyOnWriteArrayList<AdController> ads = adsByStyle.get(ad.getStyle());
        if (ads == null) {
            ads = new CopyOnWriteArrayList<>();
            adsByStyle.put(ad.getStyle(), ads);
        }
        // Duplicates are not checked, so adding the same ad twice stores it twice, and remove then
        // takes out only one occurrence.
        ads.add(ad);
    }

    public void remove(AdController ad) {
        CopyOnWriteArrayList<AdController> ads = adsByStyle.get(ad.getStyle());
        if (ads != null && ads.size() != 0) {
            ads.remove(ad);
        }
    }

    public AdController find(Style style, String platformName) {
        CopyOnWriteArrayList<AdController> ads = adsByStyle.get(style);
        if (ads != null && !ads.isEmpty()) {
            // Returns the first match in insertion order; TextUtils.equals treats two nulls as
            // equal, so a null platformName matches ads whose platform name is null.
            for (AdController ad : ads) {
                //find match
                if (ad != null && TextUtils.equals(platformName, ad.getPlatformName()) && ad.canShow()) {
                    return ad;
                }
            }
        }
        return null;
    }

    public void evictAll() {
        if (adsByStyle == null || adsByStyle.size() == 0)
            return;
        // Each style loses at most one ad per call, so several unshowable ads of one style need
        // repeated calls.
        for (Style style : adsByStyle.keySet()) {
            evictOne(style);
        }
    }

    // removes the first ad of the style that can no longer be shown
    public void evictOne(Style style) {
        if (style == null) return;
        CopyOnWriteArrayList<AdController> ads = adsByStyle.get(style);
        if (ads == null || ads.size() == 0)
            return;
        // Removal goes through the list, not the iterator, because this iterator walks a snapshot;
        // the break stops after the first unshowable ad.
        Iterator<AdController> iterator = ads.iterator();
        while (iterator.hasNext()) {
            AdController ad = iterator.next();
            if (ad != null && !ad.canShow()) {
                ads.remove(ad);
                break;
            }
        }
    }

}
