/*
 * Draws a four-milestone progress bar of passed turntable turns and places four animated reward
 * boxes above its milestone circles so the user can claim extra rewards. onSizeChanged computes
 * the geometry, which onLayout uses to place the boxes and onDraw uses to paint the bar, circles,
 * labels and the yellow fill. refreshProgress runs on attach and on each turn-count callback from
 * the manager; it turns the total passed turns into a 0–100 fill and sets each box's state from
 * the manager's extra reward list. Tapping a box either credits the reward at once or opens a
 * dialog whose reward ad credits it, through onRewarded followed by onAdDestroy.
 */
package com.st.rewardsdk.luckmodule.turntable.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.st.rewardsdk.R;
import com.st.rewardsdk.StaticsHelper;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.luckmodule.turntable.ad.ITurntableRewardAdListener;
import com.st.rewardsdk.luckmodule.turntable.ad.TurnTableStaticsHelper;
import com.st.rewardsdk.luckmodule.turntable.bean.ExtraReward;
import com.st.rewardsdk.luckmodule.turntable.manager.ITurntableManager;
import com.st.rewardsdk.luckmodule.turntable.manager.interf.ITurntableDataUpdateListenter;
import com.st.rewardsdk.luckmodule.turntable.view.dialog.TurntableExtraBoxDialog;
import com.st.rewardsdk.luckmodule.turntable.view.dialog.TurntableExtraRewardCoinDialog;
import com.st.rewardsdk.taskmodule.common.utils.DeviceUtils;

import java.util.List;

public class ExtraRewardProgress extends RelativeLayout implements View.OnClickListener, ITurntableRewardAdListener, ITurntableDataUpdateListenter {

    /**
     * Upper end of currentProgress; onDraw divides by it to turn progress into a fill width.
     */
    private final float PROGRESS_MAX = 100;

    private LottieAnimationView mReward1, mReward2, mReward3, mReward4;
    /**
     * The same four boxes in left-to-right order. Index i is driven by entry i of the extra reward
     * list in refreshProgress and placed over milestone i+1 in onLayout.
     */
    private LottieAnimationView[] mRewards;
    private int mWidth, mHeight;

    private Paint mBgPaint, mProgressPaint, mCirclePaint, mCoverPaint, mTextPaint;

    private RectF mProgressRectF, mCoverRectF;

    /**
     * mProgressHeight, mBottomPadding and mCorner are set in init as plain pixels, while mRadius
     * and mPaddingWidth are converted from dp.
     */
    private int mProgressHeight, mBottomPadding, mRadius, mPaddingWidth, mCorner;
    private int mCoverWidth, mProgressWidth;
    /**
     * Fill percentage from 0 to PROGRESS_MAX, written by refreshProgress and read by onDraw.
     */
    private int currentProgress;
    /**
     * Vertical centre of the bar, where the milestone circles are centred.
     */
    private float mProgressLocationHalfY;
    private ITurntableManager mManager;
    private List<ExtraReward> ExtraRewardList;

    /**
     * True while refreshProgress rewrites the reward list and the box states; onClick ignores taps
     * while it is set.
     */
    private boolean isRefreshing;
    /**
     * Set by onRewarded and cleared by onFailed or onAdDestroy. onAdDestroy credits only while it
     * is true and clears it first, so a second destroy callback does not credit again.
     */
    private boolean isReward;
    /**
     * Count and coin of the box whose ad is playing, saved in clickRewardBox because the credit
     * only happens later in onAdDestroy.
     */
    private int mTurnCoin;
    private int mTurnCount;

    public ExtraRewardProgress(Context context) {
        this(context, null);
    }

    public ExtraRewardProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExtraRewardProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Guards the ad callback, which can arrive after the host activity has started finishing; a
     * non-Activity context counts as not finishing.
     */
    private boolean checkActivityFinish() {
        return getContext() instanceof Activity
                && ((Activity) getContext()).isFinishing();
    }


    private void drawCircleAndText(Canvas canvas) {
        float locationX;
        float locationY = mProgressLocationHalfY;
        // Labels sit on a baseline 5 px above the bottom edge, centred on each x by Align.CENTER.
        float locationDrawTextY = mHeight - 5;
        String text = getContext().getResources().getString(R.string.text_count);
        // The caption is centred on the bar's left end.
        canvas.drawText(text, mPaddingWidth, locationDrawTextY, mTextPaint);
        for (int i = 1; i < 5; i++) {
            // Centres sit at the bar's quarter points shifted left by one radius, so the last
            // circle's right edge meets the bar's right end. For example, with mProgressWidth 800,
            // mPaddingWidth 60 and mRadius 15, i=1 gives 200-15+60=245 and i=4 gives 845, and the
            // bar ends at 860.
            locationX = mProgressWidth * i / 4f - mRadius + mPaddingWidth;
            canvas.drawCircle(locationX, locationY, mRadius, mCirclePaint);

            switch (i) {
                case 1:
                    canvas.drawText("5", locationX, locationDrawTextY, mTextPaint);
                    break;
                case 2:
                    canvas.drawText("30", locationX, locationDrawTextY, mTextPaint);
                    break;
                case 3:
                    canvas.drawText("60", locationX, locationDrawTextY, mTextPaint);
                    break;
                case 4:
                    canvas.drawText("100", locationX, locationDrawTextY, mTextPaint);
                    break;
            }
        }
    }

    private void init(Context context) {
        if (mManager == null) {
            mManager = JiController.getsInstance().getTurntableManager();
        }
        // A ViewGroup skips onDraw by default; without this call the bar would never be painted.
        setWillNotDraw(false);

        mBgPaint = new Paint();

        mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setStyle(Paint.Style.FILL);
        mProgressPaint.setStrokeWidth(1f);
        mProgressPaint.setColor(Color.parseColor("#FFB160D6"));

        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setColor(Color.parseColor("#FFB160D6"));

        mCoverPaint = new Paint();
        mCoverPaint.setAntiAlias(true);
        mCoverPaint.setStyle(Paint.Style.FILL);
        mCoverPaint.setColor(Color.parseColor("#FFF6D415"));
        // SRC_IN keeps the yellow only where the layer already has pixels, so the cover rectangle
        // fills just the parts of the bar and circles beneath it.
        mCoverPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.parseColor("#FF333333"));
        mTextPaint.setStrokeWidth(3f);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(DeviceUtils.dp2px(context, 12));

        // Raw pixel values, not scaled by density.
        mProgressHeight = 20;
        mBottomPadding = 53;
        mRadius = DeviceUtils.dp2px(context, 6);
        mPaddingWidth = DeviceUtils.dp2px(context, 24);
        mCorner = 50;
    }

    /**
     * Rewards already claimed, or not yet claimable, are ignored. The view's context is unwrapped
     * once to reach an Activity, and nothing opens if it is not one. A reward that needs video
     * opens the box dialog. Any other reward passes its count to the manager at once, refreshes
     * the boxes and shows the coin dialog.
     */
    private void onItemClick(final ExtraReward er) {
        if (er == null) {
            return;
        }
        if (er.isHadReward()) {
            return;
        }
        if (!er.isCanGetReward()) {
            return;
        }
        // The statistics event is recorded after the eligibility checks but before the context
        // check, so it fires even when no dialog opens.
        StaticsHelper.TURNTABLE_CLICK_SUBPAGE_ICON(1);
        final Context context = ((ContextWrapper) getContext()).getBaseContext();
        if (mManager == null || context == null || !(context instanceof Activity)) {
            return;
        }
        if (er.isNeedRewardVideo()) {
            TurntableExtraBoxDialog dialog = new TurntableExtraBoxDialog(getContext());
            dialog.setExtraReward(er);
            dialog.setOnClickRewardBoxListener(new TurntableExtraBoxDialog.OnClickRewardBoxListener() {
                @Override
                public boolean clickRewardBox() {
                    // Cleared before the ad starts so that only an onRewarded for this ad enables
                    // the credit; the count and coin are kept for onAdDestroy.
                    isReward = false;
                    mTurnCount = er.getRewardCount();
                    mTurnCoin = er.getRewardCoin();
                    // The result of showRewardAd goes back to the dialog unchanged.
                    return mManager.showRewardAd((Activity) context, TurnTableStaticsHelper.EXTRA_BOX_RECEIVER, ExtraRewardProgress.this);
                }
            });
            dialog.show();
        } else {
            mManager.updateExtraRewardedToPosition(er.getRewardCount());
            refreshProgress();
            TurntableExtraRewardCoinDialog rewardCoinDialog = new TurntableExtraRewardCoinDialog((Activity) context);
            rewardCoinDialog.setCoinCount(er.getRewardCoin());
            rewardCoinDialog.show();
        }
    }

    @Override
    public void onRewardCoinChange(long coin) {
    }

    /**
     * Grants the video reward when the ad closes, but only if onRewarded fired first. It passes
     * the saved count to the manager, refreshes the bar and shows the saved coin amount.
     */
    @Override
    public void onAdDestroy(String positionID) {
        if (checkActivityFinish()) {
            return;
        }
        if (isReward) {
            isReward = false;
            mManager.updateExtraRewardedToPosition(mTurnCount);
            refreshProgress();
            Context context = ((ContextWrapper) getContext()).getBaseContext();
            TurntableExtraRewardCoinDialog rewardCoinDialog = new TurntableExtraRewardCoinDialog(context);
            rewardCoinDialog.setCoinCount(mTurnCoin);
            rewardCoinDialog.show();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mManager != null) {
            // Registered here and unregistered in onDetachedFromWindow, so turn changes reach
            // refreshProgress only while the view is attached.
            mManager.registerTurnDataChangeListener(this);
        }
        // Refreshing on every attach picks up turns and claims that changed while the view was
        // detached.
        refreshProgress();
    }

    @Override
    public void onClick(View v) {
        if (isRefreshing) {
            return;
        }
        if (ExtraRewardList == null || ExtraRewardList.size() == 0) {
            return;
        }
        // If the list is shorter than the tapped box's index, get throws and the catch drops the
        // tap.
        try {
            if (v == mReward1) {
                onItemClick(ExtraRewardList.get(0));
            } else if (v == mReward2) {
                onItemClick(ExtraRewardList.get(1));
            } else if (v == mReward3) {
                onItemClick(ExtraRewardList.get(2));
            } else if (v == mReward4) {
                onItemClick(ExtraRewardList.get(3));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mManager != null) {
            mManager.unRegisterTaskDataChangeListener(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing into an offscreen layer makes SRC_IN see only the bar and circles, not whatever
        // lies behind the view.
        int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), mBgPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(mProgressRectF, mCorner, mCorner, mProgressPaint);
        drawCircleAndText(canvas);
        // For example, currentProgress 62 with mProgressWidth 800 gives 496, so the fill's right
        // edge is 496 plus the left padding.
        mCoverWidth = (int) (currentProgress / PROGRESS_MAX * mProgressWidth);
        mCoverRectF.right = mCoverWidth + mPaddingWidth;
        canvas.drawRoundRect(mCoverRectF, 0f, 0f, mCoverPaint);
        canvas.restoreToCount(saved);
    }

    @Override
    public void onFailed(final String id, String error) {
        isReward = false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The tags store each box's Lottie json path, image folder and closed and open drawables,
        // which refreshProgress reads back. Boxes start disabled until a refresh finds them
        // claimable.
        mReward1 = findViewById(R.id.luck_pan_reward1);
        mReward1.setRepeatCount(LottieDrawable.INFINITE);
        mReward1.setEnabled(false);
        mReward1.setTag(R.id.image_json, "ll/box/box1/data.json");
        mReward1.setTag(R.id.image_folder, "ll/box/box1/images/");
        mReward1.setTag(R.id.icon_box_close, R.drawable.icon_box1_close);
        mReward1.setTag(R.id.icon_box_open, R.drawable.icon_box1_open);
        mReward1.setOnClickListener(this);

        mReward2 = findViewById(R.id.luck_pan_reward2);
        mReward2.setRepeatCount(LottieDrawable.INFINITE);
        mReward2.setEnabled(false);
        mReward2.setTag(R.id.image_json, "ll/box/box2/data.json");
        mReward2.setTag(R.id.image_folder, "ll/box/box2/images/");
        mReward2.setTag(R.id.icon_box_close, R.drawable.icon_box2_close);
        mReward2.setTag(R.id.icon_box_open, R.drawable.icon_box2_open);
        mReward2.setOnClickListener(this);

        mReward3 = findViewById(R.id.luck_pan_reward3);
        mReward3.setRepeatCount(LottieDrawable.INFINITE);
        mReward3.setEnabled(false);
        mReward3.setTag(R.id.image_json, "ll/box/box3/data.json");
        mReward3.setTag(R.id.image_folder, "ll/box/box3/images/");
        mReward3.setTag(R.id.icon_box_close, R.drawable.icon_box3_close);
        mReward3.setTag(R.id.icon_box_open, R.drawable.icon_box3_open);
        mReward3.setOnClickListener(this);

        mReward4 = findViewById(R.id.luck_pan_reward4);
        mReward4.setRepeatCount(LottieDrawable.INFINITE);
        mReward4.setEnabled(false);
        mReward4.setTag(R.id.image_json, "ll/box/box4/data.json");
        mReward4.setTag(R.id.image_folder, "ll/box/box4/images/");
        mReward4.setTag(R.id.icon_box_close, R.drawable.icon_box4_close);
        mReward4.setTag(R.id.icon_box_open, R.drawable.icon_box4_open);
        mReward4.setOnClickListener(this);
        mRewards = new LottieAnimationView[]{mReward1, mReward2, mReward3, mReward4};

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super lays out the children first so their widths and heights are known. Each box is
        // then moved to be centred on its milestone x with its bottom on mCoverRectF.top, the top
        // of the circles. mCoverRectF comes from onSizeChanged, which the framework calls before
        // onLayout when the size changes.
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 1; i < 5; i++) {
            float locationX = mProgressWidth * i / 4f - mRadius + mPaddingWidth;
            View v = mRewards[i - 1];
            int width = v.getWidth();
            int height = v.getHeight();
            int l = (int) (locationX - width / 2);
            int r = (int) (locationX + width / 2);
            int t = (int) (mCoverRectF.top - height);
            int b = (int) (mCoverRectF.top);
            v.layout(l, t, r, b);
        }
    }

    @Override
    public void onRewarded(String id) {
        isReward = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;

        mProgressWidth = w - mPaddingWidth * 2;

        // The bar is mProgressHeight tall and ends mBottomPadding above the bottom. The cover is
        // 2*mRadius tall and centred on the same line so it spans the whole circles. With h 200
        // and radius 15, the bar spans 127–147 and the cover 122–152, both centred at 137.
        float progressLocationBottomY = h - mBottomPadding;
        float coverLocationBottomY = progressLocationBottomY + (2 * mRadius - mProgressHeight) / 2f;
        mProgressLocationHalfY = progressLocationBottomY - mProgressHeight;
        mProgressLocationHalfY += progressLocationBottomY;
        mProgressLocationHalfY /= 2f;
        mProgressRectF = new RectF(mPaddingWidth,
                progressLocationBottomY - mProgressHeight,
                mPaddingWidth + mProgressWidth,
                progressLocationBottomY);
        // The cover starts with zero width; onDraw sets its right edge on every frame.
        mCoverRectF = new RectF(mPaddingWidth,
                coverLocationBottomY - mProgressHeight - (2 * mRadius - mProgressHeight),
                mPaddingWidth,
                coverLocationBottomY);
    }

    @Override
    public void onCoinChange(long coinCount) {
    }

    @Override
    public void onTruntableFinishTurnsChange() {
        refreshProgress();
    }

    /**
     * Turns map to the fill piecewise so each milestone lands on its circle: 5 turns gives 25, 30
     * gives 50, 60 gives 75 and 100 gives 100. For example, 45 turns gives 50 + (int)(15/30f*25) =
     * 62. Anything above 100 is capped at 100, and with no manager the fill is 0.
     */
    public void refreshProgress() {
        int allPassTurnNum = 0;
        if (mManager != null) {
            allPassTurnNum = mManager.getALLPassTurnNum();
        }
        // Each milestone (5, 30, 60, 100 turns) fills another quarter of the bar.
        if (allPassTurnNum <= 5) {
            currentProgress = (int) (allPassTurnNum / 5f * 25);
        } else if (allPassTurnNum <= 30) {
            currentProgress = 25 + (int) ((allPassTurnNum - 5) / 25f * 25);
        } else if (allPassTurnNum <= 60) {
            currentProgress = 50 + (int) ((allPassTurnNum - 30) / 30f * 25);
        } else if (allPassTurnNum <= 100) {
            currentProgress = 75 + (int) ((allPassTurnNum - 60) / 40f * 25);
        } else {
            currentProgress = (int) PROGRESS_MAX;
        }
        isRefreshing = true;
        if (mManager != null && mRewards != null) {
            ExtraRewardList = mManager.getExtraRewardDatas();
            if (ExtraRewardList == null) {
                return;
            }
            // An entry that is claimable and not yet claimed gets its looping Lottie box and is
            // enabled. Any other entry stops animating, shows the open drawable if claimed or the
            // closed one if not, and is disabled.
            for (int i = 0; i < ExtraRewardList.size(); i++) {
                ExtraReward exr = ExtraRewardList.get(i);
                if (!exr.isHadReward() && exr.isCanGetReward()) {
                    String jsonPath = (String) mRewards[i].getTag(R.id.image_json);
                    String folderPath = (String) mRewards[i].getTag(R.id.image_folder);
                    // The background is cleared before the animation is loaded.
                    mRewards[i].setBackground(null);
                    mRewards[i].setAnimation(jsonPath);
                    mRewards[i].setImageAssetsFolder(folderPath);
                    mRewards[i].playAnimation();
                    mRewards[i].setEnabled(true);
                } else {
                    if (mRewards[i].isAnimating()) {
                        mRewards[i].cancelAnimation();
                    }
                    int drawableResID = (int) mRewards[i].getTag(R.id.icon_box_close);
                    if (exr.isHadReward()) {
                        drawableResID = (int) mRewards[i].getTag(R.id.icon_box_open);
                    }
                    mRewards[i].setImageResource(drawableResID);
                    mRewards[i].setEnabled(false);
                }
            }
        }
        isRefreshing = false;
        // The redraw is posted 500 ms later rather than done at once; postInvalidate also works
        // when called off the UI thread.
        ExtraRewardProgress.this.postDelayed(new Runnable() {
            @Override
            public void run() {
                ExtraRewardProgress.this.postInvalidate();
            }
        }, 500);
    }
}
