package unnamed;

import androidx.annotation.NonNull;

public class InterstitialAdHolder2 extends AdBase<AdStateChecker> {

  public InterstitialAdHolder2(AdStateChecker checker) {
    super(checker);
  }

  @Override
  public void reset() {
    // The ad is released before the base reset.
    if (this.ad != null) {
      this.ad.release();
    }

    super.reset();
  }

  @Override
  public void prepareShow() {
    // Shows through the Unity adapter; the result is ignored, and ad must not be null here.
    this.ad.isShowing();
  }

  @Override
  public boolean canShowAd(@NonNull AdStateChecker checker) {
    return checker.isLoaded();
  }
}
