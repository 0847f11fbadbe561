/*
 * Hosts the task page view full screen and routes its task clicks. The share task opens a share
 * screen and is credited when that screen returns, while any other task click closes the page.
 * Launchers use the static flag mNeedScroll2Task to decide whether onCreate scrolls the page to
 * the task section. The activity also preloads a reward ad slot, passes each intent sent through
 * startActivity to the controller first, and forwards permission results to the controller before
 * refreshing the task list.
 */
package com.st.rewardsdk.taskmodule.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.st.rewardsdk.R;
import com.st.rewardsdk.Utils;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.data.bean.JiTask;
import com.st.rewardsdk.taskmodule.jimodule.interf.OnTaskClickListener;
import com.st.rewardsdk.taskmodule.view.widget.JiPageView;

import unnamed.AdEntry;
import unnamed.AdManager;
import unnamed.ServiceLocator;

/**
 * 金币页面
 */
public class TaskPageActivity extends AppCompatActivity implements View.OnClickListener {

    private final static String TAG = TaskPageActivity.class.getSimpleName();

    private ImageView mImgBack;
    private RelativeLayout mTitleLayout;
    private JiPageView mJiPageView;
    /**
     * Request code that links the share screen launched in clickGameOption to onActivityResult.
     */
    private static final int SHARE_REQUEST_CODE = 5980;
    /**
     * Time the share screen was opened, used by the elapsed-time rule in onActivityResult.
     */
    private long mTurnTableShareStartTime;
    /**
     * Static, so all instances share it. start and start2Task set it before launching, and
     * onCreate reads it.
     */
    public static boolean mNeedScroll2Task;

    private void initData(){
        mJiPageView.setActivity(this);
        mImgBack.setOnClickListener(this);

        mJiPageView.setOnTaskClickListener(new OnTaskClickListener() {
            @Override
            public void clickGameOption(JiTask task) {

                // Only the task with id click_game_link_share, compared ignoring case, opens the
                // share flow. A null task or any other id finishes the page.
                if(task!=null && "click_game_link_share".equalsIgnoreCase(task.getId())){
                    try {
                        Utils.shareMsg(TaskPageActivity.this,SHARE_REQUEST_CODE, TextUtils.isEmpty(task.getTaskName())?"分享":task.getSubTitle(), JiController.getsInstance().getShareContent());
                        // The start time is recorded only if shareMsg returned without throwing.
                        mTurnTableShareStartTime = System.currentTimeMillis();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    finish();
                }
            }
        });

    }

    private void initView(){
        mImgBack = findViewById(R.id.img_back);
        mJiPageView = findViewById(R.id.view_page_task);

        mTitleLayout = findViewById(R.id.task_title_layout);

        // The cast requires the title layout's parent to be a LinearLayout. Its top margin becomes
        // the status bar height.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mTitleLayout.getLayoutParams();
        params.setMargins(0,Utils.getStatusBarHeight(this), 0, 0);
    }

    private void preloadRewardAd() {
        // A position of 0 or less means no reward ad slot is configured, so nothing is loaded.
        if(JiController.getsInstance().getRewardAdPosition()>0){
            AdEntry adEntry = AdManager.getInstance().findSlot(JiController.getsInstance().getRewardAdPosition());
            adEntry.setActivity(this);
            adEntry.load();
        }
    }

    public static void start(Context context){
        mNeedScroll2Task = false;
        Intent intent = new Intent(context, TaskPageActivity.class);
        context.startActivity(intent);
    }

    public static void start2Task(Context context){
        mNeedScroll2Task = true;
        Intent intent = new Intent(context, TaskPageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == SHARE_REQUEST_CODE){
            // The elapsed milliseconds are divided by 1000 as integers, so more than five whole
            // seconds are needed. Returning after 5900 ms gives 5 and does not count, while 6000
            // ms gives 6 and credits the task. RESULT_OK credits it at any time.
            if(resultCode == RESULT_OK || (System.currentTimeMillis()-mTurnTableShareStartTime)/1000>5){  //分享成功
               JiController.getsInstance().taskFinish("click_game_link_share");
            }
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.img_back){
            finish();
        }
    }

    /**
     * Every call to startActivity on this activity passes the intent to replaceIntentIfNeed before
     * it is launched.
     */
    @Override
    public void startActivity(Intent intent) {
        JiController.getsInstance().replaceIntentIfNeed(this, intent);
        super.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ServiceLocator.init(getApplicationContext()).initialize();
        setContentView(R.layout.activity_task_page);
        getSupportActionBar().hide();
        // initView runs before initData because initData uses the views it finds.
        initView();
        initData();
        preloadRewardAd();
        // Scrolls to the task section only when the launch came through start2Task.
        if(mNeedScroll2Task){
            JiPageView jiPageView = (JiPageView) findViewById(R.id.view_page_task);
            jiPageView.smoot2Task();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The controller handles the permission outcome first, and then the task list is refreshed
        // to reflect it.
        JiController.getsInstance().checkPermission(this, requestCode, permissions, grantResults);

        mJiPageView.refreshTaskList();
    }

}
