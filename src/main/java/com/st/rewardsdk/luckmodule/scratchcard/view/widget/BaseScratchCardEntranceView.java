/*
 * Forms the base for clickable entrances to the scratch-card page. On each click it asks
 * ScratchCardActivity whether the page may open and hands the check status to the subclass for
 * statistics. The activity starts only when the check allows it, passing the subclass's page key.
 */
package com.st.rewardsdk.luckmodule.scratchcard.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.st.rewardsdk.luckmodule.base.view.activity.ActivityJumpResult;
import com.st.rewardsdk.luckmodule.scratchcard.view.activity.ScratchCardActivity;

public abstract class BaseScratchCardEntranceView extends ConstraintLayout implements View.OnClickListener {

    protected static final String EntranceEbk1 = "2";
    public BaseScratchCardEntranceView(@NonNull Context context) {
        // Every constructor registers the listener; through chaining the same listener is simply
        // set more than once.
        this(context,null);
        setOnClickListener(this);
    }

    public BaseScratchCardEntranceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
        setOnClickListener(this);
    }

    public BaseScratchCardEntranceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    /**
     * Subclasses record the click along with the check status.
     */
    protected abstract void staticClickEvent(String checkStatus);
    /**
     * Supplies the key passed to ScratchCardActivity.start when jumping.
     */
    protected abstract String getJumpPageStaticKey2();

    /**
     * 跳转去刮卡页面
     */
    protected void goToActivity(boolean canJump) {
        if (canJump) {
            ScratchCardActivity.start(getContext(), getJumpPageStaticKey2());
        }
    }


    @Override
    public void onClick(View v) {
        //check一下是否可点击
        ActivityJumpResult checkReult = ScratchCardActivity.checkActivityCanJump(getContext());
        //统计点击事件
        staticClickEvent(checkReult.checkStatus);
        goToActivity(checkReult.canjump);
    }

}
