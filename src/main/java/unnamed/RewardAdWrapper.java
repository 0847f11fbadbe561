/*
 * Wraps a VungleBannerHolder with a VungleBannerAd controller, so show() takes the controller
 * path. canShow() checks canPlayAd directly, and reset() destroys the banner before clearing.
 */
package unnamed;

public class RewardAdWrapper extends AdBase<VungleBannerHolder> {

    public RewardAdWrapper(VungleBannerHolder result) {
        super(result);
        adController = new VungleBannerAd();
    }

    @Override
    public boolean canShow() {
        return ad != null && ad.canPlayAd();
    }

    @Override
    public void reset() {
        if (ad != null) {
            ad.destroyBanner();
        }
        super.reset();
    }
}
