/*
 * Shows a full-screen confirmation dialog that closes on a tap on its background or its close
 * button, or when called as a CircleBarView close listener. Taps inside the content area are
 * caught and ignored, so only taps outside the content dismiss it.
 */
package com.st.rewardsdk.taskmodule.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.st.rewardsdk.R;
import com.st.rewardsdk.taskmodule.common.widget.CircleBarView;

public class PayPalOutOkDialog extends Dialog implements CircleBarView.OnClickCloseListener, View.OnClickListener {

    private View mRootView;
    private Context mContext;
    private Button    mBtnClose;

    public PayPalOutOkDialog(@NonNull Context context) {
        this(context, R.style.TransparentDialog);
    }

    public PayPalOutOkDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }


    private void init(Context context) {
        this.mContext = context;
        this.mRootView = View.inflate(context, R.layout.ji_dialog_cash_out_paypal_ok, null);
        mBtnClose = (Button) mRootView.findViewById(R.id.btn_close);
        // The root view fills the screen, so a tap on the area around the content dismisses the
        // dialog.
        mRootView.setOnClickListener(this);
        // Giving the content view its own listener makes it consume taps, so they don't fall
        // through to the root view and close the dialog.
        mRootView.findViewById(R.id.ly).setOnClickListener(this);
    }

    @Override
    public void click() {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // Compared by id, so the empty branch swallows content taps and leaves the dialog open.
        if(R.id.ly == v.getId()) {
            // clicks on the content area do not close the dialog
        } else if (v == mBtnClose) {
            dismiss();
        } else if (mRootView == v) {
            dismiss();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mRootView);
        // The close button gets its listener here, once the dialog is created on the first show.
        mBtnClose.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show() so the window and decor view exist; stretching to MATCH_PARENT
        // with no padding lets the root view receive taps anywhere on screen.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        Window dialogWindow = this.getWindow();
        View decorView = dialogWindow.getDecorView();
        decorView.setPadding(0,0,0,0);
        dialogWindow.setAttributes(lp);
    }
}
