/*
 * Shows two 3-column grids of achievements: game achievements from JiController and daily sign-in
 * achievements from AchievementManager. The user claims an item in the to-be-collected state by
 * watching a reward video. A click stores the task name and ID in fields, then asks
 * WelfareVideoManager to play a video tagged with TAG and a level: 1 for daily, 0 for game. When
 * the video ends, watchWelfareOver gets the same tag and level, grants the reward through the
 * matching manager, refreshes that grid and shows a CoinDoubleDialog built from the stored name
 * and ID.
 */
package com.st.rewardsdk.taskmodule.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.st.rewardsdk.R;
import com.st.rewardsdk.StaticsHelper;
import com.st.rewardsdk.Utils;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.data.bean.Achievement;
import com.st.rewardsdk.data.bean.TaskState;
import com.st.rewardsdk.taskmodule.adapter.AchievementAdapter;
import com.st.rewardsdk.taskmodule.adapter.AchievementDayAdapter;
import com.st.rewardsdk.taskmodule.bean.AchievementDayBean;
import com.st.rewardsdk.taskmodule.common.controller.AchievementManager;
import com.st.rewardsdk.taskmodule.common.controller.WelfareVideoManager;
import com.st.rewardsdk.taskmodule.common.controller.impl.IWelfareObserver;
import com.st.rewardsdk.taskmodule.common.utils.DeviceUtils;
import com.st.rewardsdk.taskmodule.view.dialog.CoinDoubleDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ServiceLocator;

public class AchievementActivity extends AppCompatActivity implements AchievementAdapter.OnclickAchievementListener, AchievementDayAdapter.OnclickAchievementDayListener, View.OnClickListener, IWelfareObserver {

    /**
     * TAG is also the tag passed to watchVideo, and watchWelfareOver ignores callbacks with any
     * other tag, so results of videos started elsewhere are not applied here.
     */
    private static final String TAG = AchievementActivity.class.getSimpleName();
    private ImageView mImgBack;
    private TextView mTvGameTitle;
    private RecyclerView mRvGame;
    private RecyclerView mRvDay;


    private List<AchievementDayBean> mDayList;//每日签到成就列表
    private List<Achievement> mGameList;//游戏理成就列表
    /**
     * Set only when a daily item is claimed and read back in watchWelfareOver, because the video
     * callback carries no day bean.
     */
    private AchievementDayBean mAchievementDayBean;//点击的当前每日签到数据
    private Map<Integer, Integer> mTypeMap;//奖励等级列表(用于返充游戏成就的)
    private AchievementAdapter mGameAdapter;
    private NestedScrollView mScrollerArch;
    private RelativeLayout mTitleLayout;
    private AchievementDayAdapter mDayAdapter;
    /**
     * Name and ID of the item whose video is playing. The click handlers write them and
     * watchWelfareOver reads them for statistics and the dialog; a claim started before the
     * callback arrives overwrites them.
     */
    private String mTaskName;
    private String mTaskID;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AchievementActivity.class);
        activity.startActivity(intent);
    }

    private void initData() {
        // 初始化游戏成就的奖励map
        mTypeMap = JiController.getsInstance().getAchievementRewardMap();

        //获焦
        mScrollerArch.setFocusableInTouchMode(true);
        mScrollerArch.requestFocus();

        // When the user has no game achievements (null or empty), the game title and grid are
        // hidden and mGameAdapter stays null.
        List<Achievement> userAchievement = JiController.getsInstance().getUserAchievement(this);
        if (userAchievement != null && userAchievement.size() > 0) {
            //设置游戏成就UI
            mGameList = new ArrayList<>(userAchievement);
            mGameAdapter = new AchievementAdapter(this, mGameList);
            mRvGame.setLayoutManager(new GridLayoutManager(this, 3));
            mRvGame.setAdapter(mGameAdapter);
            mRvGame.addItemDecoration(new AchievementItemDecoration(this));
            mRvGame.setHasFixedSize(true);
            // Nested scrolling is off so the grid moves with the enclosing NestedScrollView rather
            // than scrolling on its own.
            mRvGame.setNestedScrollingEnabled(false);
            mGameAdapter.setOnclickAchievementListener(this);
        } else {
            mTvGameTitle.setVisibility(View.GONE);
            mRvGame.setVisibility(View.GONE);
        }

        // The daily grid is always built, even when the game grid is hidden.
        mDayList = AchievementManager.getInstance().getList();
        //设置每日签到成就UI
        mDayAdapter = new AchievementDayAdapter(this, mDayList);
        mRvDay.setLayoutManager(new GridLayoutManager(this, 3));
        mRvDay.setAdapter(mDayAdapter);
        mRvDay.addItemDecoration(new AchievementItemDecoration(this));
        mRvDay.setHasFixedSize(true);
        mRvDay.setNestedScrollingEnabled(false);
        mDayAdapter.setOnclickAchievementDayListener(this);
        mImgBack.setOnClickListener(this);
    }


    private void initView() {
        mTitleLayout = findViewById(R.id.achieve_title_layout);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTitleLayout.getLayoutParams();
        // The window runs full screen, so the title bar gets a top margin equal to the status bar
        // height to keep it below the status bar.
        params.setMargins(0, Utils.getStatusBarHeight(this), 0, 0);
        mScrollerArch = findViewById(R.id.scroll_arch);
        mImgBack = findViewById(R.id.img_back);
        mTvGameTitle = findViewById(R.id.achieve_game_title);
        mRvGame = findViewById(R.id.rv_game_arch);
        mRvDay = findViewById(R.id.rv_day_arch);
    }

    /**
     * 刷新每日成就图标
     */
    private void refreshDay() {
        // Redraws from the list handed over in initData without fetching it again, so it shows
        // only changes made to those same bean objects, such as by toGetAchievementCoin.
        mDayAdapter.notifyDataSetChanged();
    }


    /**
     * 刷新游戏成就
     */
    private void refreshGame() {
        // Reloads the game achievements from the controller so that states changed by
        // collectAchievementReward are shown.
        List<Achievement> games = JiController.getsInstance().getUserAchievement(this);
        mGameAdapter.notify(games);
    }


    @Override
    public void clickDayItem(AchievementDayBean currentDayBean) {
        // Day positions are zero-based, so the +1 makes the first day report as "1"; the click is
        // logged whatever the item's state.
        StaticsHelper.ACHIEVEMENT_GOLD_CLICK(String.valueOf(currentDayBean.getDayPosition() + 1));
        //未领取
        if (currentDayBean.getTaskState() == TaskState.TO_BE_COLLECTED) {
            this.mAchievementDayBean = currentDayBean;
            // The 1-based day number serves as both name and ID; for example, position 2 gives "3"
            // for both.
            mTaskName = String.valueOf(currentDayBean.getDayPosition() + 1);
            mTaskID = String.valueOf(currentDayBean.getDayPosition() + 1);
            // A null task ID and level 1 mark a daily claim, and watchWelfareOver branches on that
            // level.
            WelfareVideoManager.getInstance().watchVideo(this, TAG, null, currentDayBean.getCoin(), 1);
        }
    }

    @Override
    public void clickGameItem(Achievement achievement) {
        // A non-positive reward count falls back to the amount mTypeMap holds for the achievement
        // type, or to 0 when the map was not loaded; for example, count 0 with type 2 uses
        // mTypeMap.get(2).
        int tempCoinCount = achievement.getRewardCount();
        if (tempCoinCount <= 0) {
            if (mTypeMap == null) {
                tempCoinCount = 0;
            } else {
                tempCoinCount = mTypeMap.get(achievement.getAchType());
            }
        }
        StaticsHelper.ACHIEVEMENT_GOLD_CLICK(achievement.getName());
        //未领取
        if (achievement.getTaskState() == TaskState.TO_BE_COLLECTED) {
            mTaskName = achievement.getName();
            mTaskID = achievement.getId();
            // Level 0 sends the callback to collectAchievementReward with this achievement's ID.
            WelfareVideoManager.getInstance().watchVideo(this, TAG, achievement.getId(), tempCoinCount, 0);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ServiceLocator.init(this.getApplication()).initialize();

        //去除statusbar  NoActionBar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The no-title feature and the full-screen flag are set before setContentView, because
        // window features must be requested before content is added.
        setContentView(R.layout.activity_achievement);
        getSupportActionBar().hide();
        WelfareVideoManager.getInstance().registerWelfareObservers(this);
        // initView must run first, because initData configures the views it looks up.
        initView();
        initData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registration from onCreate is removed here, so the video manager stops calling back into
        // a destroyed activity.
        WelfareVideoManager.getInstance().unRegisterWelfareObservers(this);
    }

    @Override
    public void watchWelfareOver(String tag, String taskId, long coin, int level) {
        if (TextUtils.equals(tag, TAG)) {
            // Level 1 comes only from clickDayItem; any other level comes from clickGameItem. The
            // dialog shows the coin value reported by the video manager.
            if (level == 1) {
                AchievementManager.getInstance().toGetAchievementCoin(mAchievementDayBean);
                refreshDay();
            } else {
                JiController.getsInstance().collectAchievementReward(taskId);
                refreshGame();
            }
            StaticsHelper.ACHIEVEMENT_GOLD_REWARD(coin, mTaskName);
            CoinDoubleDialog coinDoubleDialog = new CoinDoubleDialog(this);
            coinDoubleDialog.setTask(mTaskID, mTaskName);
            coinDoubleDialog.setCoinCount(coin);
            coinDoubleDialog.ignoreAnim();
            coinDoubleDialog.show();
        }
    }

    private class AchievementItemDecoration extends RecyclerView.ItemDecoration {

        private Context context;

        public AchievementItemDecoration(Context context) {
            this.context = context;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Each grid cell gets a 27dp gap below it and no other spacing.
            outRect.bottom = DeviceUtils.dp2px(context, 27f);
        }
    }
}
