/*
 * Shows a full-screen dialog asking the user to authorise a WeChat login, with the coin reward and
 * its cash value. setContent must come before the first show, because Dialog.show runs onCreate,
 * which sends the show event with the stored values. onCreate inflates the layout, wires both
 * buttons and sets the close icon from the AB config, and show() then stretches the window and
 * fills the message. Authorise hands the jump flag and analytics values to the WX manager's
 * sendAuth, logs a click and dismisses. The close icon logs a close and dismisses.
 */
package com.st.rewardsdk.weixin;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.st.rewardsdk.R;
import com.st.rewardsdk.StaticsHelper;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.data.ab.JiAB;
import com.st.rewardsdk.taskmodule.common.utils.SpanUtils;

import java.text.DecimalFormat;

import unnamed.Event;

public class WXAuthDialog extends Dialog implements View.OnClickListener {

    private long mCoinCount;
    private int mContentId;
    private ImageView ivClose;

    public WXAuthDialog(@NonNull Context context) {
        // Uses the TransparentDialog theme by default.
        this(context, R.style.TransparentDialog);
    }

    public WXAuthDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    private boolean mNeedJump2Cash;
    private int mStaticsCode;
    private double mStaticsCoin;

    private void checkCloseAB() {
        JiAB ab = JiController.getsInstance().getJiAB();
        // With no AB config, the close icon keeps its layout visibility.
        if (ab != null) {
            if (ab.needShowWechatLoginCloseBtn()) {
                ivClose.setVisibility(View.VISIBLE);
            } else {
                ivClose.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.auth_btn) {
            // The auth request is sent before the event and the dismiss.
            JiController.getsInstance().getWXManager().sendAuth(mNeedJump2Cash, mStaticsCode, mStaticsCoin);
            Event builder = StaticsHelper.statics513("wechat_login_click");
            // All three events carry the same eb_key1 and eb_key2 values taken from setContent.
            builder.put("eb_key1", mStaticsCode);
            builder.put("eb_key2", mStaticsCoin);
            builder.send();
            dismiss();
        }
        if (v.getId() == R.id.img_close) {
            Event builder = StaticsHelper.statics513("wechat_login_close");
            builder.put("eb_key1", mStaticsCode);
            builder.put("eb_key2", mStaticsCoin);
            builder.send();
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_weixin_auth);
        ivClose = findViewById(R.id.img_close);
        findViewById(R.id.auth_btn).setOnClickListener(this);
        findViewById(R.id.img_close).setOnClickListener(this);
        // show() reads this field, and it is assigned here because onCreate runs inside the first
        // super.show().
        mTvMoneyMsg = findViewById(R.id.tv_money_msg);

        // Only outside taps are blocked here; the back key can still cancel unless
        // setCancelable(false) is called elsewhere.
        setCanceledOnTouchOutside(false);

        Event builder = StaticsHelper.statics513("wechat_login_show");
        builder.put("eb_key1", mStaticsCode);
        builder.put("eb_key2", mStaticsCoin);
        builder.send();

        // 检查是否需要显示关闭图标
        checkCloseAB();
    }

    private TextView mTvMoneyMsg;

    public void setContent(long coin, int contentId, boolean needJump2Cash, int staticsCode, double staticsCoin) {
        mCoinCount = coin;
        mContentId = contentId;
        mNeedJump2Cash = needJump2Cash;
        mStaticsCode = staticsCode;
        mStaticsCoin = staticsCoin;
    }

    @Override
    public void show() {
        super.show();
        // The attributes are applied after super.show(), so every show reapplies the full-screen
        // size and zero decor padding.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.gravity = Gravity.CENTER;
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.MATCH_PARENT;
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(p);

        // Coins are divided by 10000 and shown with two decimals. For example, 12345 coins become
        // 1.2345, shown as "1.23".
        float mFloat = mCoinCount * 1f / 10000;
        DecimalFormat df = new DecimalFormat("0.00");
        String convertMoney = df.format(mFloat);

        // A positive mContentId is used as a format string that receives the coin count, followed
        // by the cash text in a second colour. Otherwise a fixed string is shown.
        if (mContentId > 0) {
            mTvMoneyMsg.setText(new SpanUtils()
                    .append(String.format(getContext().getString(mContentId), mCoinCount))
                    .setForegroundColor(getContext().getResources().getColor(R.color.color_white))
                    .append(String.format(getContext().getString(R.string.really_money), convertMoney))
                    .setForegroundColor(getContext().getResources().getColor(R.color.color_coin))
                    .create());
        } else {
            mTvMoneyMsg.setText(new SpanUtils()
                    .append(getContext().getString(R.string.wx_cash_out1))
                    .setForegroundColor(getContext().getResources().getColor(R.color.color_white))
                    .create());
        }
    }
}
