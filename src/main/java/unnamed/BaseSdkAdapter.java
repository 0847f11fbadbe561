package unnamed;

import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

/**
 * Base of the Vungle loaders: the SDK must be present, and is initialised once with the app id
 * of the product config (ads_sdk.vungleID) before the first load.
 */
public abstract class BaseSdkAdapter extends AdLoader2 {
    private static boolean initialized;

    @Override
    protected boolean canRequest() {
        try {
            Class.forName("com.vungle.warren.Vungle");
            return true;
        } catch (Throwable e) {
            log("without vungle sdk:" + e.getMessage());
            return false;
        }
    }

    @Override
    protected void prepareLoad() {
        if (initialized) return;
        initialized = true;
        Vungle.init(adContext.getVungleId(), getContext().getApplicationContext(), new InitCallback() {
            @Override
            public void onSuccess() {
                log("initializeSdk");
            }

            @Override
            public void onError(VungleException e) {
                log("initializeSdk error:" + e.getExceptionCode());
            }
        });
    }
}
