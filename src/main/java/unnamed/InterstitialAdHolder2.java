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
  public void checkLoaded() {
    // The result is ignored, and ad must not be null here.
    this.ad.isLoaded();
  }

  @Override
  public boolean isReady(@NonNull AdStateChecker checker) {
    return checker.isShowing();
  }
}
