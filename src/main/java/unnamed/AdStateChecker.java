/*
 * Answers whether an ad is loaded or showing by asking the wrapped controller, and returns false
 * when none was given; release does nothing.
 */
package unnamed;

/**
 * 提供广告状态检测能力
 */
public class AdStateChecker {
    private AdController controller;

    public AdStateChecker(AdController controller) {
        this.controller = controller;
    }

    public void release() {
    }

    public boolean isLoaded() {
        return controller == null ? false : controller.isPlacementReady();
    }

    public boolean isShowing() {
        return controller == null ? false : controller.showAd();
    }

}
