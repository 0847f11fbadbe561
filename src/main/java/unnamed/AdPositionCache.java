/*
 * Keeps one AdEntry per ad position id, creating it on first request from ConfigManager's position
 * config.
 */
package unnamed;

import com.cylevio.base.tools.LogUtils;

import java.util.HashMap;

public class AdPositionCache {
    private HashMap<Integer, AdEntry> positions = new HashMap<>();

    public AdEntry getOrCreate(int adPositionId) {
        AdEntry entry = get(adPositionId);
        if (entry == null) {
            AdPositionConfig adPosition = ConfigManager.getInstance().getPositionConfig(adPositionId);
            if (adPosition != null) {
                entry = new AdEntry<>(adPosition);
                put(adPositionId, entry);
            } else {
                // An unknown id is not stored, so null is returned and the config lookup is
                // retried on each later call.
                LogUtils.error("AdcAPI", "not find AdPosition:" + adPositionId);
            }
        }
        return entry;
    }

    public void put(int id, AdEntry position) {
        positions.put(id, position);
    }

    public AdEntry get(int id) {
        return positions.get(id);
    }
}
