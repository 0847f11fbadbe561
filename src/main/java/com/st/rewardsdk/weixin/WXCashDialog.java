/*
 * Shows a full-screen withdrawal tip dialog, with the layout variant chosen by the AB window
 * style. It reports show, click and close events, each tagged with the money and that style.
 * onCreate sets type and swaps the tip views for style 2. onClick sends the close icon to dismiss
 * and the more view to a click event, a dismiss and the listener.
 */
package com.st.rewardsdk.weixin;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.st.rewardsdk.R;
import com.st.rewardsdk.StaticsHelper;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.data.ab.JiAB;

import unnamed.Event;

public class WXCashDialog extends Dialog implements View.OnClickListener {

    /**
     * Set only by the money constructor; the theme-only constructor leaves it at 0.
     */
    private double money;
    /**
     * Set to true by a more click and never reset, so any later dismiss of this instance sends no
     * close event.
     */
    private boolean isClick;
    private OnWXDismissListener listener;
    private int type;

    public WXCashDialog(@NonNull Context context, double money) {
        this(context, R.style.TransparentDialog);
        this.money = money;
    }

    public WXCashDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void dismiss() {
        // Every dismiss without a more click reports a close, the X button's included.
        super.dismiss();

        if (!isClick){
            Event builder = StaticsHelper.statics513("gold_extract_tips_close");
            builder.put("eb_key1", money);
            builder.put("eb_key2", type);
            builder.send();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_close) {
            dismiss();
        } else if (v.getId() == R.id.tv_more) {
            // Set before dismiss() so the overridden dismiss skips the close event.
            isClick = true;
            Event builder = StaticsHelper.statics513("gold_extract_tips_click");
            builder.put("eb_key1", money);
            builder.put("eb_key2", type);
            builder.send();
            dismiss();
            // The listener is told only on the more path, after the dialog is dismissed.
            if (listener != null) {
                listener.onWXDismiss();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_weixin_cash);
        setCanceledOnTouchOutside(false);

        findViewById(R.id.img_close).setOnClickListener(this);
        findViewById(R.id.tv_more).setOnClickListener(this);

        JiAB ab = JiController.getsInstance().getJiAB();
        // Defaults to 1 when there is no AB config.
        type = 1;
        if(ab != null) {
            type = ab.getWindowStyle();
        }

        // Only style 2 changes the views; any other value keeps the layout defaults.
        if (type == 2 ) {
            findViewById(R.id.tv_tip).setVisibility(View.GONE);
            findViewById(R.id.tv_tip1).setVisibility(View.GONE);
            findViewById(R.id.tv_tip2).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_tip3).setVisibility(View.VISIBLE);
        }

        Event builder = StaticsHelper.statics513("gold_extract_tips_show");
        builder.put("eb_key1", money);
        builder.put("eb_key2", type);
        builder.send();
    }

    public void setOnWXDismissListener(OnWXDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        // Resized after super.show(), so every show reapplies the full-screen attributes.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.gravity = Gravity.CENTER;
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.MATCH_PARENT;
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(p);
    }

    /**
     * Called only after a more click, not after a close.
     */
    public interface OnWXDismissListener {
        void onWXDismiss();
    }
}
