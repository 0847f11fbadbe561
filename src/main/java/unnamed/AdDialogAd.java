/*
 * Shows a loading dialog while the host's ad loads and dismisses it when loading ends. Cancelling
 * the dialog clears pending and cancels the host load. A finished load schedules a refresh if the
 * dialog was up. A failure schedules a dismiss for a client cancellation and an error callback
 * otherwise.
 */
package unnamed;

import android.app.Activity;

import com.cylevio.base.tools.ThreadUtils;
import com.cylevio.core.ads.AdController;
import com.cylevio.core.ads.AdError2;

import defpackage.LoadingDialog;

public class AdDialogAd extends AdPresenter {
    private boolean cancelable = true;
    private boolean canceledOnTouch = false;

    AdDialogAd(AdEntry host) {
        super(host);
    }

    @Override
    public void showDialog() {
        if (!pending) {
            return;
        }

        Activity activity = host.getSettings().params.activity;
        if (activity == null) {
            return;
        }

        ThreadUtils.runOnUiThread(() -> {
            // When a loading dialog is already showing, no second one opens and the load start is
            // not marked.
            if (LoadingDialog.isLoadingShowing()) {
                return;
            }
            callback.markLoadStarted();
            LoadingDialog.show(activity, cancelable, canceledOnTouch, di -> {
                pending = false;
                host.cancelLoad();
            });
        });
    }

    @Override
    void onAdLoaded(AdController presenter) {
        super.onAdLoaded(presenter);
        // Checked before dismiss(), because afterwards the dialog would no longer be showing and
        // the refresh would never be scheduled.
        if (LoadingDialog.isLoadingShowing()) {
            callback.scheduleRefresh();
        }
        LoadingDialog.dismiss();
    }

    @Override
    public void onLoadFailed(AdError2 error2) {
        super.onLoadFailed(error2);
        if (error2 == AdError2.CLIENT_CANCELLED) {
            callback.scheduleDismiss();
        } else {
            callback.scheduleCallback(error2);
        }
        LoadingDialog.dismiss();
    }

}
