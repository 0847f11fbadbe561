/*
 * Lazily built singleton that reads the product config once, on first getInstance, and indexes its
 * positions by positionId.
 */
package unnamed;

import com.cylevio.base.tools.LogUtils;
import com.cylevio.base.tools.ProductIdProvider;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * The ad positions of the product config: "ad_positions", one AdPositionConfig object each,
 * kept by positionId. Read once, after AdManager.init has set the context.
 */
public class ConfigManager {
    private static ConfigManager instance;
    private HashMap<Integer, AdPositionConfig> configs = new HashMap<>();

    private ConfigManager() {
        JSONObject product = ProductIdProvider.readConfig(AdManager.getAppContext());
        // If there is no config or no "ad_positions" array, the map stays empty.
        JSONArray positions = product == null ? null : product.optJSONArray("ad_positions");
        // The null check in the loop condition covers a missing array.
        for (int i = 0; positions != null && i < positions.length(); i++) {
            AdPositionConfig config = new AdPositionConfig(positions.optJSONObject(i));
            // When two entries share a positionId, the later one replaces the earlier one.
            configs.put(config.positionId, config);
        }
        LogUtils.info("AdcAPI", "positions:" + configs.keySet());
    }

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public HashMap<Integer, AdPositionConfig> getPositionConfigs() {
        // Returns the live map itself, so changes made by a caller affect every other reader.
        return configs;
    }

    public AdPositionConfig getPositionConfig(int positionId) {
        return configs.get(positionId);
    }
}
