/*
 * Keeps at most one loading dialog in a static field. show dismisses any earlier dialog before
 * building a new one on the given activity, and dismiss closes it and drops the reference.
 */
package defpackage;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.app.build.adc.R;

/**
 * The one loading dialog shown while an ad loads for a show.
 */
public class LoadingDialog {
    /**
     * Holds the dialog, and through it its activity, until dismiss clears it.
     */
    private static Dialog dialog;

    public static boolean isLoadingShowing() {
        return dialog != null && dialog.isShowing();
    }

    public static void show(Activity activity, boolean cancelable, boolean canceledOnTouch,
                            DialogInterface.OnCancelListener listener) {
        // A finishing activity gets no dialog, and the earlier one, if any, stays.
        if (activity.isFinishing()) return;
        dismiss();
        dialog = new Dialog(activity, R.style.adc_dialog);
        dialog.setContentView(R.layout.adc_loading);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouch);
        dialog.setOnCancelListener(listener);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Cleared even when not showing, such as after a user cancel, so isLoadingShowing then
            // reads false.
            dialog = null;
        }
    }
}
