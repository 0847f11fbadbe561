/*
 * Pairs a NativeAdHolder2 with a NativeAdPresenter. It can show only while the ad exists and is
 * available, and reset destroys the ad before the base reset.
 */
package unnamed;

public class RewardAdHolder extends AdBase<NativeAdHolder2> {

  public RewardAdHolder(NativeAdHolder2 holder) {
    super(holder);
    this.adController = new NativeAdPresenter();
  }

  @Override
  public boolean canShow() {
    return this.ad != null && this.ad.isAvailable();
  }

  @Override
  public void reset() {
    if (this.ad != null) {
      this.ad.destroy();
    }

    super.reset();
  }
}
