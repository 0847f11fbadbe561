package unnamed;

import android.content.Context;

import com.cylevio.core.ads.AdController;

/**
 * Loads the ads of one position through a RewardedAdRequest keyed by its positionId, and loads
 * again after a click or close where the position config asks for it.
 */
public class AdLoader {
    private AdEntry entry;
    private RewardedAdRequest request;

    AdLoader(AdEntry entry) {
        this.entry = entry;
        request = new RewardedAdRequest(entry.getSettings().positionId);
    }

    void load() {
        request.setConfig(entry.getSettings().params).request();
    }

    boolean isLoading() {
        return request.isLoading();
    }

    void onClicked(AdController ad) {
        if (entry.getSettings().positionConfig.isLoadOnAdClick()) {
            entry.load();
        }
    }

    void onClosed(AdController ad) {
        if (entry.getSettings().positionConfig.isLoadOnAdClose()) {
            entry.load();
        }
    }

    void onFinish(AdController ad) {
        request.resetRetries();
    }

    void release() {
        request.stopListening();
    }

    /**
     * The context the position's loads start from until an activity is set.
     */
    public void preload(Context context) {
        entry.setContext(context);
    }
}
