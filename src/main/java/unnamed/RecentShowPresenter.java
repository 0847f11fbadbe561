package unnamed;

public class RecentShowPresenter extends AdPresenter {

    /**
     * Stays 0 until recordShown, so before any show the time check fails unless the controller is
     * paused.
     */
    long lastShownTime;

    RecentShowPresenter(AdEntry adEntry) {
        super(adEntry);
    }

    @Override
    public void recordShown() {
        lastShownTime = System.currentTimeMillis();
    }

    // allowed while paused, otherwise only within a second of the last show
    @Override
    boolean isAllowed(com.cylevio.core.ads.AdController controller) {
        if (!super.isAllowed(controller)) {
            return false;
        }
        if (controller.isPaused()) {
            return true;
        }
        // For example, with a show at 10,000 ms, a check at 10,800 gives 800 < 1000 and passes,
        // while a check at 11,000 fails.
        return System.currentTimeMillis() - lastShownTime < 1000L;
    }

}
