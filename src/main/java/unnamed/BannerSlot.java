package unnamed;

import com.cylevio.core.ads.AdController;

/**
 * Banner positions: an ad that arrives while a container is bound replaces the one showing there.
 */
public class BannerSlot extends AdPresenter {

    BannerSlot(AdEntry host) {
        super(host);
    }

    @Override
    void onAdLoaded(AdController ad) {
        if (adContainer != null && enabled) {
            closeCurrent();
            pending = true;
        }
    }
}
