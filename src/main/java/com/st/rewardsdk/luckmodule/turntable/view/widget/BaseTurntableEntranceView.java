/*
 * Base for a clickable turntable entrance. Each constructor registers the view as its own click
 * listener. A click asks TurntableActivity whether the page may open, reports the check status
 * through the subclass, and then starts the page only when it is allowed.
 */
package com.st.rewardsdk.luckmodule.turntable.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.st.rewardsdk.luckmodule.base.view.activity.ActivityJumpResult;
import com.st.rewardsdk.luckmodule.turntable.view.activity.TurntableActivity;

/**
 * 转盘入口
 */
public abstract class BaseTurntableEntranceView extends ConstraintLayout implements View.OnClickListener {
    protected final static String EntranceEbk1="1";


    public BaseTurntableEntranceView(@NonNull Context context) {
        this(context, null);
        setOnClickListener(this);
    }


    public BaseTurntableEntranceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        setOnClickListener(this);
    }

    public BaseTurntableEntranceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }



    /**
     * Starts TurntableActivity with the subclass's page key; when canJump is false nothing
     * happens.
     */
    protected  void  goToActivity(boolean  canJump){
        if(canJump){
            TurntableActivity.start(getContext(),getJumpPageStaticKey2());
        }
    }


    /***
     * 点击事件上报
     * @param status 跳转检查状态
     */
    protected  abstract void  staticClickEvent(String status);


    /**
     * Key passed to TurntableActivity.start to identify which entrance opened the page.
     */
    protected abstract  String  getJumpPageStaticKey2();

    @Override
    public void onClick(View v) {
        // Reporting comes before the jump, so the status is sent whether or not the page opens.
        ActivityJumpResult checkResult = TurntableActivity.checkActivityCanJump(getContext());
        staticClickEvent(checkResult.checkStatus);
        goToActivity(checkResult.canjump);

    }
}
