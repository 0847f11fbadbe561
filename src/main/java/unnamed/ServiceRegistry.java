/*
 * Lazily created singleton. On first use it subscribes to AbTestApi for the serverId of every
 * known ad position config, then caches the ModuleConfig fetched for an id whenever that id's
 * state changes. getConfig returns null for any id until such a notification has delivered a
 * non-null config.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ServiceRegistry implements OnStateChangedListener {
    private static ServiceRegistry instance;
    private Map<Integer, ModuleConfig> components = new HashMap<>();

    private ServiceRegistry() {
        ConfigManager configManager = ConfigManager.getInstance();
        // With no position configs nothing is registered, so the map stays empty.
        if (configManager.getPositionConfigs() != null && configManager.getPositionConfigs().size() != 0) {
            HashMap<Integer, AdPositionConfig> configs = configManager.getPositionConfigs();
            Iterator<Integer> iterator = configs.keySet().iterator();
            AbTestApi remoteConfig = AbTestApi.getInstance();
            while (iterator.hasNext()) {
                remoteConfig.registerListener(configs.get(iterator.next()).serverId, this, true);
            }
        }
    }

    public static synchronized ServiceRegistry getInstance() {
        if (instance == null) {
            instance = new ServiceRegistry();
        }

        return instance;
    }

    @Override
    public void onStateChanged(int id, boolean enabled) {
        // The enabled flag is not used, and a null fetch leaves any earlier entry in place.
        ModuleConfig component = AbTestApi.getInstance().getConfig(id, ModuleConfig.class);
        if (component != null) {
            components.put(id, component);
        }
    }

    public ModuleConfig getConfig(int componet) {
        return components.get(componet);
    }
}
