/*
 * Read-only view of an AdViewState: both queries return false when no target was given.
 */
package unnamed;

public class VisibilityChecker {

    private AdViewState target;

    public VisibilityChecker(AdViewState ad) {
        this.target = ad;
    }

    public boolean isShowing() {
        return this.target != null && this.target.isVisible();
    }

    public boolean isClosed() {
        return this.target != null && this.target.isClosedState();
    }

    public void release() {
    }
}
