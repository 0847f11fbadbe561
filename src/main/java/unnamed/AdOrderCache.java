/*
 * Keeps one AdRequest2 per module id in two layers: an in-memory map in front of a file in the ad
 * cache directory. getAdOrder tries the map first, then reads and parses the file and stores the
 * result in the map. saveAdOrder writes to both the map and the file. getInstance hands out the
 * shared instance.
 */
package unnamed;

import android.text.TextUtils;

import com.cylevio.base.tools.FileUtils;
import com.cylevio.base.tools.HashUtils;
import com.cylevio.core.ads.AdStoragePaths;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class AdOrderCache {
    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static AdOrderCache instance;
    private Map<Integer, AdRequest2> adOrderCache = new HashMap<>();

    public static AdOrderCache getInstance() {
        AdOrderCache ret = instance;
        if (ret == null) {
            instance = ret = new AdOrderCache();
        }
        return ret;
    }

    /**
     * For example, module 7 gives the file name "ad_order_7".
     */
    private static String cacheKey(int modeId) {
        return "ad_order_" + modeId;
    }
    
    AdRequest2 getAdOrder(int modeId) {
        AdRequest2 adOrder = adOrderCache.get(modeId);
        if (adOrder != null)
            return adOrder;
        String cacheKey = cacheKey(modeId);
        String json = FileUtils.readFile(AdStoragePaths.getCacheDir(), cacheKey, true);
        // A missing or empty file gives null and caches nothing, so the next call reads the file
        // again.
        if (TextUtils.isEmpty(json)){
            return null;
        }
        try{
            adOrder = AdRequest2.fromJson(new JSONObject(json));
            if (adOrder == null)
                return null;
            // Orders loaded from disk are flagged as sorted before caching; saveAdOrder does not
            // set this flag.
            adOrder.markSorted(true);
            adOrderCache.put(modeId, adOrder);
            return adOrder;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    void saveAdOrder(AdRequest2 adOrder){
        if (adOrder == null)
            return;
        // The map is updated before the write, so if the write fails the order is still returned
        // from memory while this instance lives.
        adOrderCache.put(adOrder.getModuleId(), adOrder);
        try {
            FileUtils.writeFile(AdStoragePaths.getCacheDir(), cacheKey(adOrder.getModuleId()),
                    HashUtils.toTrimmedString(adOrder.getJson()), true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
