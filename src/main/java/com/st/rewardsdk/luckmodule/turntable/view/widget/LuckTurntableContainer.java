/*
 * Wraps the turntable together with its arrow and its animated background, and passes events
 * between them. A tap on the arrow asks the outer listener for a spin while none is running. The
 * listener answers through turnToIndex. The spin's start and end events come back from
 * LuckTurntableView, update mIsTurning and are passed on to the same listener.
 */
package com.st.rewardsdk.luckmodule.turntable.view.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.st.rewardsdk.R;
import com.st.rewardsdk.luckmodule.turntable.bean.TurnResult;
import com.st.rewardsdk.luckmodule.turntable.view.widget.impl.ILuckTurntableContainer;
import com.st.rewardsdk.luckmodule.turntable.view.widget.impl.OnLuckTurntableListener;

/**
 * 转盘容器
 */
public class LuckTurntableContainer extends ConstraintLayout implements ILuckTurntableContainer, View.OnClickListener,
    LuckTurntableView.OnTurnListener{

    private LuckTurntableView mTurntableView;
    private ImageView mImgArrow;
    private ImageView mTurantableBg;
    private OnLuckTurntableListener mTurntableListener;

    /**
     * Set true by onTurnStart and false by onTurnEnd. While it is true, taps on the arrow are
     * ignored, so a second spin cannot be requested.
     */
    private boolean mIsTurning = false;

    public LuckTurntableContainer(Context context) {
        super(context);
    }

    public LuckTurntableContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LuckTurntableContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.turntable_pan_arrow){
            if(mTurntableListener != null && !mIsTurning){
                mTurntableListener.turntableClick();
            }
        }

    }

    /**
     * 释放图片资源
     */
    public void onDestroy(){
        if(mTurntableView != null) mTurntableView.onDestroy();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are looked up here rather than in the constructors. The inflated layout must
        // therefore contain all three ids, and the background image's background must be an
        // AnimationDrawable, or the cast and start fail.
        mImgArrow = findViewById(R.id.turntable_pan_arrow);
        mTurntableView = findViewById(R.id.turntable_pan);
        mTurantableBg = findViewById(R.id.turntable_img_bg);
        mTurntableView.setOnTurnListener(this);
        mImgArrow.setOnClickListener(this);
        AnimationDrawable animationDrawable = (AnimationDrawable) mTurantableBg.getBackground();
        animationDrawable.start();
    }

    @Override
    public void onTurnEnd(TurnResult result) {
        mIsTurning = false;
        if(mTurntableListener != null) mTurntableListener.turntableEnd(result);
    }

    @Override
    public void onTurnStart() {
        mIsTurning = true;
        if(mTurntableListener != null) mTurntableListener.turntableStart();
    }

    @Override
    public void setOnLuckTurntableListener(OnLuckTurntableListener luckTurntableListener) {
        this.mTurntableListener = luckTurntableListener;
    }

    @Override
    public void turnToIndex(int index) {
        // Only starts the animation; mIsTurning changes later, when the view's animator reports
        // that it has started.
        if(mTurntableView != null) mTurntableView.startAnim(index);
    }
}
