/*
 * Shows the user's coin balance and a grid of withdrawal tiers, lets them pick a payout channel
 * and a tier, and opens a payment loading dialog when the balance covers the chosen tier's coin
 * cost. onCreate builds the views first. initData then wires the grid, the listeners and the
 * scrolling notices, and ends by calling refreshData, which reloads the balance, the WeChat user
 * name and avatar, and the tier list. The activity registers itself as a WXManager callback so
 * that onDataSyn reruns refreshData, and it unregisters in onDestroy. mLastSel is the shared index
 * of the checked tier, used by the grid, the coin label and the submit check.
 */
package com.st.rewardsdk.taskmodule.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cylevio.base.tools.NetworkInfo;
import com.st.rewardsdk.R;
import com.st.rewardsdk.StaticsHelper;
import com.st.rewardsdk.Utils;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.data.JiConfigLoader;
import com.st.rewardsdk.taskmodule.adapter.CashTypeAdapter;
import com.st.rewardsdk.taskmodule.bean.CashBean;
import com.st.rewardsdk.taskmodule.common.adapter.BaseRecyclerAdapter;
import com.st.rewardsdk.taskmodule.common.controller.CashOutManager;
import com.st.rewardsdk.taskmodule.common.utils.DeviceUtils;
import com.st.rewardsdk.taskmodule.view.dialog.PayLoadingDialog;
import com.st.rewardsdk.taskmodule.view.widget.MarqueeView;
import com.st.rewardsdk.weixin.WXAuthDialog;
import com.st.rewardsdk.weixin.WXManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ServiceLocator;

/**
 * 提现界面
 */
public class CashOutActivity extends AppCompatActivity implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener, WXManager.ICallBack {

    private static final int MIN_COUNT = 10000;

    private ImageView mImgBack;
    private View mTvCashHistory;
    private TextView mTvName;
    private TextView mTvLauch;
    private TextView mTvMoney;
    private ImageView mImgUser;
    private ImageView mImgSelW;
    private ImageView mImgSelZ;
    private LinearLayout mBtnTypeWechat;
    private LinearLayout mBtnTypeZhiFu;
    private RecyclerView mRvCashOut;
    private TextView mTvWithdrawIntroduction;
    private CashTypeAdapter mCashTypeAdapter;
    private List<CashBean> mList;
    private Button mBtnSubmit;
    private long mLastClickTime;
    /**
     * Index into mList of the checked tier. It starts at 0 and goes back to 0 whenever the payout
     * channel changes.
     */
    private int mLastSel;
    /**
     * Coin balance as of the last initData or refreshData. The submit check compares against this
     * cached value, not a fresh read.
     */
    private long mMyCount;
    /**
     * Set to 2 for WeChat and 1 for the other channel by the type buttons in onClick.
     */
    private int mCashType;
    private TextView mtvCoin;
    private MarqueeView mMarqueeView;

    /**
     * Must run after initView because it uses the views found there. It also creates
     * mCashTypeAdapter, which refreshData needs before it can call notify.
     */
    private void initData() {
        mMyCount = JiController.getsInstance().getGainCoin();
        mTvMoney.setText(String.valueOf(mMyCount));

        mList = CashOutManager.getCashList();
        mCashTypeAdapter = new CashTypeAdapter(CashOutActivity.this, mList);
        mCashTypeAdapter.setOnItemClickListener(this);

        // Lays the tiers out three per row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setAutoMeasureEnabled(true);
        mRvCashOut.addItemDecoration(new CashOutItemDecoration(this));
        mRvCashOut.setLayoutManager(layoutManager);
        mRvCashOut.setHasFixedSize(true);
        mRvCashOut.setNestedScrollingEnabled(false);
        mRvCashOut.setAdapter(mCashTypeAdapter);
        // Reads the tier at mLastSel, which is 0 here, so the cash list must hold at least one
        // entry. The label shows that tier's coin cost.
        final long count = mList.get(mLastSel).getCoinCount();
        mtvCoin.setText(String.valueOf(count));
        // The WeChat button starts selected. mCashType keeps its default 0 until a type button
        // changes it.
        mBtnTypeWechat.setSelected(true);
        mBtnTypeWechat.setOnClickListener(this);
        mBtnTypeZhiFu.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        mImgBack.setOnClickListener(this);
        mTvCashHistory.setOnClickListener(this);

        initNotice();

        refreshData();
    }

    /**
     * Fills the marquee with ten generated lines, each built from random characters and random
     * picks.
     */
    private void initNotice() {

        List<String> notices = new ArrayList<>();
        String text0 = "5";
        String text1 = "8";
        String text2 = "10";
        String text3 = "15";
        String text4 = "30";
        String text5 = "50";
        String text6 = "100";

        String[] nunbs = {text0, text1, text2, text3, text4, text5, text6};

        Random random = new Random();
        for (int i = 0; i < 10; i++) {
            StringBuilder notice = new StringBuilder();

            for (int j = 0; j < 3; j++) {
                // nextInt(36) yields 0 to 35, which matches the 26 letters plus 10 digits of the
                // alphabet string, so every index is in range.
                int index = random.nextInt(36);
                char ch = "abcdefghijklmnopqrstuvwxyz0123456789".charAt(index);
                notice.append(ch);
            }
            // The two three-character runs around the asterisks form a masked id such as
            // k3a****9zq.
            notice.append("****");
            for (int j = 0; j < 3; j++) {
                int index = random.nextInt(36);
                char ch = "abcdefghijklmnopqrstuvwxyz0123456789".charAt(index);
                notice.append(ch);
            }
            // Appends the title, an amount from nunbs, the money unit and a minute count.
            // nextInt(29) + 1 gives 1 to 29, so a line reads like k3a****9zq, the title, 30 with
            // the money text, and 7 with the minutes-ago text.
            notice.append("    ").append(this.getString(R.string.cashout_title)).append("  ")
                    .append(nunbs[random.nextInt(nunbs.length)])
                    .append(this.getString(R.string.money_text))
                    .append("  ").append(random.nextInt(29) + 1)
                    .append(this.getString(R.string.minutes_ago));
            notices.add(notice.toString());
        }

        mMarqueeView.setContent(notices);
    }

    private void initView() {

        mImgBack = findViewById(R.id.img_back);
        mTvCashHistory = findViewById(R.id.tv_cash_out_history);
        mTvName = findViewById(R.id.tv_user_name);
        mTvLauch = findViewById(R.id.tv_lauch);
        mTvMoney = findViewById(R.id.tv_money);
        mImgSelW = findViewById(R.id.img_sel_w);
        mImgSelZ = findViewById(R.id.img_sel_z);
        mBtnTypeWechat = findViewById(R.id.cash_type_wechat);
        mBtnTypeZhiFu = findViewById(R.id.cash_type_zhifubao);
        mRvCashOut = findViewById(R.id.rv_cash_out);
        mtvCoin = findViewById(R.id.tv_coin_count);
        mBtnSubmit = findViewById(R.id.btn_cash_out);
        mMarqueeView = findViewById(R.id.marquee_notice);
        mTvWithdrawIntroduction = findViewById(R.id.tv_withdraw_intoduction);

        // If the loaded config has no "mail" entry, the JSONException is only logged and mailbox
        // stays empty, so the introduction is still shown without an address.
        JSONObject temp = JiConfigLoader.loadLians(this.getApplicationContext());
        String mailbox = "";
        try {
            mailbox = temp.getString("mail");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The mailbox fills the format argument of the resource string. A fixed name in that text
        // is then replaced by the host app's name from Utils.getAppName.
        String introduction = this.getResources()
                .getString(R.string.cash_out_introduction, mailbox)
                .replace("放置之刃", Utils.getAppName(this));
        mTvWithdrawIntroduction.setText(introduction);
    }

    /**
     * Reloads the balance, the user display and the tier list. It is called at the end of initData
     * and again from onDataSyn when the WeChat manager reports synced data.
     */
    private void refreshData() {
        mMyCount = JiController.getsInstance().getGainCoin();
        mTvMoney.setText(String.valueOf(mMyCount));
        // A non-empty WeChat user name is shown in bold. Otherwise the user id is formatted into
        // the wx_user_name template, using an empty id when there is no data manager.
        if (JiController.getsInstance().getWXManager() != null && JiController.getsInstance().getWXManager().getWxDataManager() != null && !TextUtils.isEmpty(JiController.getsInstance().getWXManager().getWxDataManager().getUserName())) {
            mTvName.setText(JiController.getsInstance().getWXManager().getWxDataManager().getUserName());
            mTvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mTvLauch.setVisibility(View.GONE);
        } else {
            String userId = "";
            if (JiController.getsInstance().getWXManager() != null && JiController.getsInstance().getWXManager().getWxDataManager() != null)
                userId = JiController.getsInstance().getWXManager().getWxDataManager().getUserId();
            userId = TextUtils.isEmpty(userId) ? "" : userId;
            mTvName.setText(String.format(getResources().getString(R.string.wx_user_name), userId));
            mTvLauch.setVisibility(View.VISIBLE);
            mTvLauch.setVisibility(View.GONE);
        }
        mTvName.setOnClickListener(this);

        mImgUser = findViewById(R.id.img_user_picture);
        // The avatar loads through Glide only when an image URL is set. Both the name and the
        // avatar route to the auth check in onClick.
        if (!TextUtils.isEmpty(JiController.getsInstance().getWXManager().getWxDataManager().getImg())) {
            Glide.with(getApplicationContext()).load(JiController.getsInstance().getWXManager().getWxDataManager().getImg()).into(mImgUser);
        }
        mImgUser.setOnClickListener(this);

        // The list is fetched again and handed to the adapter. mLastSel is not reset here, so it
        // keeps the same index in the new list.
        mList = CashOutManager.getCashList();
        mCashTypeAdapter.notify(mList);
    }

    /**
     * Starts from an existing activity, so it needs no new-task flag, unlike the Context overload.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, CashOutActivity.class);
        context.startActivity(intent);
    }

    /**
     * Dispatches on view id to one of five cases: back, the two payout channel buttons, submit,
     * history, or the user name and avatar.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        } else if (v.getId() == R.id.cash_type_wechat) {
            // Acts only when the channel actually changes. It moves the selection marker, unchecks
            // the current tier and checks tier 0, so each switch resets the choice to the first
            // tier and updates the coin label.
            if (!mBtnTypeWechat.isSelected()) {
                mCashType = 2;
                mImgSelZ.setVisibility(View.GONE);
                mImgSelW.setVisibility(View.VISIBLE);
                mBtnTypeWechat.setSelected(true);
                mBtnTypeZhiFu.setSelected(false);
                mList.get(mLastSel).setCheck(false);
                mList.get(0).setCheck(true);
                mLastSel = 0;
                mCashTypeAdapter.notifyDataSetChanged();
                mtvCoin.setText(String.valueOf(mList.get(mLastSel).getCoinCount()));
            }
        } else if (v.getId() == R.id.cash_type_zhifubao) {
            if (!mBtnTypeZhiFu.isSelected()) {
                mCashType = 1;
                mImgSelW.setVisibility(View.GONE);
                mImgSelZ.setVisibility(View.VISIBLE);
                mBtnTypeZhiFu.setSelected(true);
                mBtnTypeWechat.setSelected(false);
                mList.get(mLastSel).setCheck(false);
                mList.get(0).setCheck(true);
                mLastSel = 0;
                mCashTypeAdapter.notifyDataSetChanged();
                mtvCoin.setText(String.valueOf(mList.get(mLastSel).getCoinCount()));
            }
        } else if (v.getId() == R.id.btn_cash_out) {
            // Without a network, submission stops with a long toast before any statistics are
            // recorded.
            boolean isConnect = NetworkInfo.isNetworkAvailable(this);
            if (!isConnect) {
                Toast.makeText(this, getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
                return;
            }
            long needCoinCount = mList.get(mLastSel).getCoinCount();
            double ammoutMoney = mList.get(mLastSel).getMoney();
            StaticsHelper.GOLD_CLICK(ammoutMoney + "");
            // Example: a tier costing 10000 coins with a cached balance of 12000 opens
            // PayLoadingDialog showing the tier's money amount. With a balance of 8000 it shows
            // the cash_lack toast instead. A balance exactly equal to the cost counts as enough.
            if (needCoinCount <= mMyCount) {
                PayLoadingDialog dialog = new PayLoadingDialog(this, ammoutMoney + "");
                dialog.show();
            } else {
                Toast.makeText(this, getResources().getString(R.string.cash_lack), Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.tv_cash_out_history) {
            CashHistoryActivity.start(this);
        } else if ((v.getId() == R.id.tv_user_name) || (v.getId() == R.id.img_user_picture)) {
            // The auth dialog opens only when the WeChat manager reports that authorization is
            // needed. Otherwise tapping the name or avatar does nothing.
            if (JiController.getsInstance().getWXManager().needAuth()) {
                WXAuthDialog dialog = new WXAuthDialog(this);
                dialog.setContent(8888L, 0, false, 4, 0.0);
                dialog.show();
            }

        }
    }

    /**
     * Android requires the title feature to be requested before setContentView. ServiceLocator is
     * initialized with the application context before any views are built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ServiceLocator.init(getApplicationContext()).initialize();

        setContentView(R.layout.activity_cash_out);
        getSupportActionBar().hide();
        StaticsHelper.GOLD_EXTRACT_SHOW();
        initView();
        initData();

        // Registered after initData, so a sync callback cannot reach refreshData before the
        // adapter exists.
        JiController.getsInstance().getWXManager().addCallBack(this);

        JiController.getsInstance().getWXManager().refreshOrder();
    }

    @Override
    public void onDataSyn() {
        refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the callback added in onCreate so the manager stops calling into this finished
        // activity.
        JiController.getsInstance().getWXManager().removeCallBack(this);
    }

    /**
     * Moves the single check mark from mLastSel to the tapped position and shows that tier's coin
     * cost. Tapping the tier that is already checked unchecks and then rechecks it, so it stays
     * checked.
     */
    @Override
    public void onItemClick(View view, int position) {
        mList.get(mLastSel).setCheck(false);
        mList.get(position).setCheck(true);
        mLastSel = position;
        mCashTypeAdapter.notifyDataSetChanged();
        mtvCoin.setText(String.valueOf(mList.get(mLastSel).getCoinCount()));
    }

    /**
     * Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
     * activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CashOutActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private class CashOutItemDecoration extends RecyclerView.ItemDecoration {

        private Context context;

        public CashOutItemDecoration(Context context) {
            this.context = context;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Adds an 8 dp gap below each tier cell. The other sides keep whatever super set.
            outRect.bottom = DeviceUtils.dp2px(context, 8.0F);
        }
    }
}
