/*
 * Builds an ordered list of ad loaders from an AdRequest2 and hands them out one at a time.
 * setAdOrder clears the list and rebuilds it from the order's configs. It skips null configs and
 * empty styles, styles in the slot's excluded set, and styles outside a non-empty included set.
 * Each kept style maps to one loader class by network and format. nextAdapter walks the list from
 * the front and detaches the listener of the loader it leaves. getElapsedTime measures from
 * construction.
 */
package unnamed;

import com.cylevio.base.tools.LogUtils;
import com.cylevio.core.ads.Style;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AdWaterfall {
    private List<AdLoader2> adapters = new ArrayList<>();
    /**
     * -1 means no loader has been handed out yet, so the first nextAdapter call moves to index 0.
     */
    private int currentIndex = -1;
    private AdSlot styleFilter;
    private long createTime;
    private AdRequest2 adOrder;
    
    protected AdWaterfall(AdSlot filter) {
        styleFilter = filter;
        createTime = System.currentTimeMillis();
    }

    /**
     * Needs adOrder to be set; setAdOrder assigns it just before calling.
     */
    private void createAdapters() {
        for (AdConfig2 config : adOrder.getAds()) {
            if (config == null)
                continue;
            Style style = config.getStyle();
            if (Style.isEmpty(style)) {
                LogUtils.info("AdsAPI", "错误配:" + config);
                continue;
            }
            LogUtils.info("AdsAPI", "当前操作样式：:" + style);
            Set<Style> excluded = styleFilter.getExcludedStyles();
            // Exclusion is checked first, so a style in both sets is dropped; a null or empty
            // excluded set filters nothing.
            if (excluded != null && excluded.size() > 0 && excluded.contains(style)) {
                LogUtils.info("AdsAPI", "过滤:" + style);
                continue;
            }
            Set<Style> included = styleFilter.getStyles();
            // A null or empty included set lets every style through.
            if (included != null && included.size() > 0 && !included.contains(style)) {
                LogUtils.info("AdsAPI", "不支持:" + style);
                continue;
            }
            LogUtils.info("AdsAPI", "可用样式:" + style);
            // The first matching branch wins; a style that matches no branch leaves adapter null
            // and is skipped without a log line.
            AdLoader2 adapter = null;
            if (style.isFbBanner()) {
                adapter = new BannerAdLoader();
            } else if (style.isFbInterstitial()) {
                adapter = new FacebookInterstitialLoader();
            } else if (style.isFbNative()) {
                adapter = new NativeAdLoader();
            } else if (style.isFbNativeBanner()) {
                adapter = new NativeBannerAdLoader();
            } else if (style.isFbRewardsVedio()) {
                adapter = new RewardedVideoLoader();
            } else if (style.isAdmobBanner()){
                adapter = new AdmobBannerAdapter();
            } else if (style.isAdmobNative()){
                adapter = new AdmobNativeLoader();
            } else if (style.isAdmobInterstitial()) {
                adapter = new AdmobInterstitialLoader();
            } else if (style.isAdmobRewardsVedio()) {
                adapter = new RewardedVideoLoader2();
            } else if (style.isUnityInterstitialVideo()) {
                adapter = new UnityInterstitialVideoAdapter();
            } else if (style.isUnityRewardsVedio()) {
                adapter = new UnityAdListener();
            } else if (style.isApplovinNative()) {
                adapter = new NativeAdListener2();
            } else if (style.isApplovinBanner()) {
                adapter = new AppLovinBannerAdapter();
            } else if (style.isApplovinInterstitial()) {
                adapter = new AppLovinInterstitialLoader();
            } else if (style.isApplovinRewardsVedio()) {
                adapter = new ApplovinRewardedVideoAdapter();
            } else if (style.isVungleBanner()) {
                adapter = new VungleBannerAdapter();
            } else if (style.isVungleVideo()) {
                adapter = new VungleInterstitialAdapter();
            } else if (style.isVungleMrec()) {
                adapter = new VungleMrecAdapter();
            }
            if (adapter != null) {
                // Each loader gets the slot, its own config and a back-reference to this
                // waterfall.
                adapter.setAdContext(styleFilter);
                adapter.setConfig(config);
                adapter.setWaterfall(this);
                adapters.add(adapter);
            }
        }
    }

    /**
     * Returns null once past the end, and the index keeps growing on later calls, so they also
     * return null; with two loaders the calls give index 0, index 1, then null.
     */
    AdLoader2 nextAdapter() {
        // Clears the listener only when the current index is zero or above and in range.
        if (currentIndex >= 0 && currentIndex < adapters.size()) {
            AdLoader2 current = adapters.get(currentIndex);
            if (current != null)
                current.setAdListener(null);
        }
        currentIndex++;
        if (currentIndex >= adapters.size())
            return null;
        return adapters.get(currentIndex);
    }
    
    public int getCurrentIndex(){
        return currentIndex;
    }

    /**
     * currentIndex is left as it is, so nextAdapter goes on counting from its previous position in
     * the new list.
     */
    public void setAdOrder(AdRequest2 adOrder) {
        this.adOrder = adOrder;
        adapters.clear();
        createAdapters();
    }

    public long getElapsedTime(){
        return System.currentTimeMillis() - createTime;
    }
}
