/*
 * Lists the user's withdrawal records from JiController in a vertical list, or shows an
 * empty-state text when there are none. Each row shows the payout method's icon and label, the
 * withdrawal time and the amount, and the back button closes the screen.
 */
package com.st.rewardsdk.taskmodule.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.st.rewardsdk.R;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.data.bean.WithdrawBean;
import com.st.rewardsdk.taskmodule.common.adapter.BaseRecyclerAdapter;
import com.st.rewardsdk.taskmodule.common.adapter.RecyclerViewHolder;
import com.st.rewardsdk.taskmodule.common.utils.DeviceUtils;

import java.util.Collections;
import java.util.List;

public class CashHistoryActivity extends AppCompatActivity implements View.OnClickListener {


    private ImageView mImgBack;
    private TextView mTvNull;
    private RecyclerView mRvHistory;


    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CashHistoryActivity.class);
        activity.startActivity(intent);
    }

    private void initData() {
        List<WithdrawBean> history = JiController.getsInstance().getWithdrawHistory();
        // A null or empty history shows the empty-state text. Otherwise the list is reversed in
        // place, so rows appear in the opposite order from the one the controller returns.
        if (history != null && history.size() > 0) {
            Collections.reverse(history);
            mTvNull.setVisibility(View.GONE);
            mRvHistory.setVisibility(View.VISIBLE);
            HistoryAdapter adapter = new HistoryAdapter(this, history);
            // The layout manager is vertical and not reversed, so the first element after the
            // reverse sits at the top.
            mRvHistory.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL,false));
            mRvHistory.setAdapter(adapter);
        } else {
            mTvNull.setVisibility(View.VISIBLE);
            mRvHistory.setVisibility(View.GONE);
        }

        mImgBack.setOnClickListener(this);
    }

    private void initView() {
        mImgBack = findViewById(R.id.img_back);
        mTvNull = findViewById(R.id.tv_null_history);
        mRvHistory = findViewById(R.id.rv_history);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除statusbar  NoActionBar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // As in other full-screen screens, window features are requested before setContentView
        // adds the content.
        setContentView(R.layout.activity_cash_history);
        getSupportActionBar().hide();
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
        // Compares the view object itself rather than its ID; only the back image is registered
        // with this listener.
        if (v == mImgBack) {
            finish();
        }
    }

    /**
     * Uses one row layout for every item, whatever the view type.
     */
    class HistoryAdapter extends BaseRecyclerAdapter<WithdrawBean> {

        private int moneySize;

        public HistoryAdapter(Context mContext, List<WithdrawBean> mDatas) {
            super(mContext, mDatas);
            moneySize = DeviceUtils.dp2px(mContext, 12);
        }

        @Override
        protected int getItemLayoutId(int type) {
            return R.layout.view_item_cash_history;
        }

        @Override
        public void bindData(RecyclerViewHolder holder, int position, WithdrawBean item) {
            ImageView mImgCashType = holder.findViewById(R.id.img_cash_type);
            TextView mTvCashType = holder.findViewById(R.id.tv_cash_type);
            TextView mTvCashTime = holder.findViewById(R.id.tv_cash_time);
            TextView mTvCashCountTip = holder.findViewById(R.id.tv_cash_count_tip);
            TextView mTvCashCount = holder.findViewById(R.id.tv_cash_count);

            // Type 0 gets the PayPal icon and label; every other value gets the second icon and
            // label.
            if (item.getWithdrawType() == 0) {
                mImgCashType.setImageResource(R.drawable.ji_icon_paypal);
                mTvCashType.setText(mContext.getResources().getString(R.string.cash_type_p));
            } else {
                mImgCashType.setImageResource(R.drawable.icon_history_z);
                mTvCashType.setText(mContext.getResources().getString(R.string.cash_type_z));
            }
            mTvCashTime.setText(item.getWithdrawTime());

            // Concatenating with "" produces a String, so a numeric amount is shown as text
            // instead of being read as a resource ID.
            mTvCashCount.setText(item.getNum() + "");

        }
    }


}
