/*
 * Process-wide ad service joining per-position slots, the pool of loaded ads, position configs and
 * a shared event registry. init runs once, keeping the application context and starting loads for
 * load-on-init positions. Callers then check readiness through the pool or the slots, and attach
 * listeners to a slot or to the registry.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cylevio.base.tools.LogUtils;
import com.cylevio.core.ads.AdController;
import com.cylevio.core.ads.AdEventListener;

import java.util.HashMap;

/**
 * 广告管理,控制整个广告服务的生命周期、广告代码对象的创建、cache管理
 */
public class AdManager {

    private boolean initialized;
    private AdPositionCache slots = new AdPositionCache();
    private Context appContext;
    private AdPool adPool = new AdPool();
    private ConfigManager configManager;
    private AdCallbackRegistry eventBus = AdCallbackRegistry.getInstance();
    /**
     * Created lazily under the class lock in getInstance; getAppContext reads it directly, so
     * getInstance must have run first.
     */
    private static AdManager instance;

    private AdManager(){

    }

    public synchronized static AdManager getInstance(){
        if(instance == null){
            instance = new AdManager();
        }
        return instance;
    }

    public static Context getAppContext(){
        return instance.appContext;
    }

    private AdEntry getSlot(int positionId) {
        return slots.get(positionId);
    }

    /**
     * Uses slots.get rather than findSlot, and reports false when that lookup yields no slot.
     */
    public boolean isSlotReady(int positionId) {
        AdEntry q = getSlot(positionId);
        if(q != null){
            return q.isReady();
        }
        return false;
    }

    /**
     * The flag makes later calls no-ops, so the context and configs from the first call stay in
     * place; getConfig depends on configManager being set here.
     */
    public void init(Context context) {
        if(!initialized){
            initialized = true;
            this.appContext = context.getApplicationContext();
            configManager = ConfigManager.getInstance();
            preloadAds(context);
        }
    }

    public AdEntry setListener(int positionId, @NonNull AdEventListener listener) {
        AdEntry q = findSlot(positionId);
        if(q != null){
            q.addListener(listener);
        }
        return q;
    }

    public AdEntry removeListener(int positionId, @NonNull AdEventListener listener) {
        AdEntry q = findSlot(positionId);
        if(q != null){
            q.removeListener(listener);
        }
        return q;
    }

    /**
     * Positions whose config has load-on-init off are skipped with a log line. Because the try
     * wraps the whole loop, an exception on one position stops loading of the remaining ones, and
     * it is only printed and logged.
     */
    private void preloadAds(Context context) {
        try{
            HashMap<Integer, AdPositionConfig> configs = ConfigManager.getInstance().getPositionConfigs();
            if(configs == null || configs.isEmpty()) return;
            for (Integer key : configs.keySet()){
                AdPositionConfig config = configs.get(key);
                if(!config.isLoadOnInit()){
                    if(LogUtils.isEnabled()){
                        LogUtils.info("AdcAPI", "no preLoadAd：" + config.positionId);
                    }
                    continue;
                }
                AdEntry q = findSlot(config.positionId);
                q.getLoader().preload(context);
                // 开始加载广告
                q.load();
            }
        }catch(Exception e){
            e.printStackTrace();
            LogUtils.info("AdcAPI", "startPreLoad：" + e.getMessage());
        }
    }

    /**
     * These listeners go to the shared AdCallbackRegistry keyed by position, a separate route from
     * the per-slot listeners of setListener.
     */
    public void registerEventListener(int positionId, @NonNull AdEventListener listener) {
        eventBus.addListener(positionId, listener);
    }

    public boolean isAdReady(int positionId) {
        return hasAd(positionId, true);
    }

    public AdPool getAdPool() {
        return adPool;
    }

    public AdEntry findSlot(int positionId) {
        return slots.getOrCreate(positionId);
    }

    public void unregisterEventListener(int positionId, @NonNull AdEventListener listener) {
        eventBus.removeListener(positionId, listener);
    }

    public boolean hasAd(int positionId, boolean isOldEnough) {
        AdController ad = getAd(positionId, isOldEnough);
        return ad != null;
    }

    /**
     * With isOldEnough true the pool returns its first entry that canShow; with false it returns
     * its first non-null entry, whether showable or not.
     */
    public AdController getAd(int positionId, boolean isOldEnough) {
        return isOldEnough ? adPool.getAvailable(positionId) : adPool.peekAd(positionId);
    }

    public AdPositionConfig getConfig(int positionId) {
        return configManager.getPositionConfig(positionId);
    }
}
