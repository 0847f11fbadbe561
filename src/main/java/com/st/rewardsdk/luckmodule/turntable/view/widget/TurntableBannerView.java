/*
 * Builds a banner in code from a background image and a looping Lottie animation. Both are added
 * as children and positioned with a ConstraintSet. The animation runs only while the view is
 * visible, and two overrides supply a click statistics event and a fixed key string.
 */
package com.st.rewardsdk.luckmodule.turntable.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.st.rewardsdk.R;
import com.st.rewardsdk.StaticsHelper;

/**
 * 大转盘 banner
 */
public class TurntableBannerView extends BaseTurntableEntranceView implements View.OnClickListener{
    public TurntableBannerView(@NonNull Context context) {
        this(context, null);
    }

    public TurntableBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private ImageView imageView;
    public TurntableBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private LottieAnimationView mAnimationView;

    private void init(){
        // Clears any existing children first, so only the two views added below remain.
        removeAllViews();
        imageView = new ImageView(getContext());
        imageView.setId(R.id.image_turntable_banner);
        imageView.setBackgroundResource(R.drawable.bg_turntable_banner);

        mAnimationView = new LottieAnimationView(getContext());
        mAnimationView.setId(R.id.image_turntable_banner_anim);
        // The animation data and its images are read from the app's assets under ll/turnba/banner.
        mAnimationView.setAnimation("ll/turnba/banner/data.json");
        mAnimationView.setImageAssetsFolder("ll/turnba/banner/images/");
        mAnimationView.setRepeatCount(LottieDrawable.INFINITE);
        addView(imageView);
        addView(mAnimationView);

        ConstraintSet set = new ConstraintSet();
        // The set is cloned after both addView calls, so it already knows the two new ids; applyTo
        // at the end writes the constraints back.
        set.clone(this);

        //设置ImageView大小和位置
        set.constrainWidth(R.id.image_turntable_banner, 0);
        set.constrainHeight(R.id.image_turntable_banner, 0);
        set.connect(R.id.image_turntable_banner, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        set.connect(R.id.image_turntable_banner, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        set.connect(R.id.image_turntable_banner, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        set.setDimensionRatio(R.id.image_turntable_banner, "W,234:984");

        //设置动画View大小和位置
        set.constrainWidth(R.id.image_turntable_banner_anim, 0);
        set.constrainHeight(R.id.image_turntable_banner_anim, 0);
        set.connect(R.id.image_turntable_banner_anim, ConstraintSet.END, R.id.image_turntable_banner, ConstraintSet.END);
        set.connect(R.id.image_turntable_banner_anim, ConstraintSet.TOP, R.id.image_turntable_banner, ConstraintSet.TOP);
        set.connect(R.id.image_turntable_banner_anim, ConstraintSet.BOTTOM, R.id.image_turntable_banner, ConstraintSet.BOTTOM);
        set.setDimensionRatio(R.id.image_turntable_banner_anim, "H,1:1");
        set.applyTo(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            if (mAnimationView != null) {
                // The animation repeats forever, so it is stopped here once the banner leaves the
                // window.
                mAnimationView.cancelAnimation();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        try {
            // Starts the animation on becoming visible and cancels it on any other visibility.
            // isAnimating is checked so repeated events do not restart or cancel it again, and any
            // failure is printed rather than thrown.
            if(visibility == View.VISIBLE){
                //可见时
                if (mAnimationView != null && !mAnimationView.isAnimating()) {
                    mAnimationView.playAnimation();
                }
            }else {
                //不可见时
                if (mAnimationView != null && mAnimationView.isAnimating()) {
                    mAnimationView.cancelAnimation();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void staticClickEvent(String viewBtnName) {
        // Reports the click under a fixed event name, with the tapped view's name as a parameter.
        StaticsHelper.staticEvent("wanzhuan_click_activity", "1", viewBtnName, null);
    }

    @Override
    protected String getJumpPageStaticKey2() {
        return "11";
    }

}
