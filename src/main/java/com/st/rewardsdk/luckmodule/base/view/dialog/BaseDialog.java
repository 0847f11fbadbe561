/*
 * Dialog base that tells one optional listener when the dialog is shown and dismissed. The
 * listener is held weakly, so callbacks stop once the listener has been garbage-collected.
 * Dismissal errors are swallowed, but show errors are not.
 */
package com.st.rewardsdk.luckmodule.base.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public abstract class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context) {
        super(context);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BaseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    public interface ShowHideListenter {
        void onDialogDismiss();

        void onDialogShow();
    }

    /**
     * Null until setShowHideListenter is called; a cleared reference simply skips the callbacks.
     */
    private WeakReference<ShowHideListenter> mShowHideListenter;

    @Override
    public void dismiss() {
        // Any Throwable from super.dismiss is caught here too, and then the dismiss callback is
        // skipped because it only runs after a clean dismiss.
        try {
            super.dismiss();
            if (mShowHideListenter != null) {
                ShowHideListenter listenter = mShowHideListenter.get();
                if (listenter != null) {
                    listenter.onDialogDismiss();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setShowHideListenter(ShowHideListenter listenter) {
        // Replaces any earlier listener. Passing null stores a reference that yields null, which
        // turns both callbacks off.
        mShowHideListenter = new WeakReference<>(listenter);
    }

    @Override
    public void show() {
        // Kept outside the try so a failure to show reaches the caller; only listener errors are
        // caught, and the listener runs only after the dialog is shown.
        super.show();
        try {
            if (mShowHideListenter != null) {
                ShowHideListenter listenter = mShowHideListenter.get();
                if (listenter != null) {
                    listenter.onDialogShow();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
