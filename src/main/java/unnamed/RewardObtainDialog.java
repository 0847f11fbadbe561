/*
 * Shows a coin reward dialog tied to an arm id, a level id or an achievement, logs analytics on
 * show, click and dismiss, and pays out after a rewarded video. The caller sets the ids and calls
 * setUnlockInfo or setLevelInfo to build the highlighted message, toast text, icon and ad type.
 * updateView then fills the views and builds the two ad listeners, which loadRewardVideo registers
 * for the normal and forced ad positions. While attached to a window the dialog is a reward
 * observer, and watchRewardVideoOver acts only on successful results carrying its own tag,
 * crediting coins or an achievement before closing.
 */
package unnamed;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.crazy.knife.fun.game.R;
import com.cylevio.core.ads.AdController;
import com.cylevio.core.ads.AdListenerAdapter;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.taskmodule.common.controller.RewardManager;
import com.st.rewardsdk.taskmodule.common.controller.impl.IRewardObserver;
import com.st.rewardsdk.taskmodule.view.dialog.CoinDialog;
import com.st.rewardsdk.taskmodule.view.dialog.CoinDoubleDialog;
import com.st.rewardsdk.taskmodule.view.dialog.CoinObtainCompareDialog;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.GameAdManager;

public class RewardObtainDialog extends CoinObtainCompareDialog implements IRewardObserver {
    /**
     * The value is the superclass's simple name; onAttachedToWindow sets it as the reward tag and
     * watchRewardVideoOver ignores results under any other tag.
     */
    private static final String TAG = CoinObtainCompareDialog.class.getSimpleName();
    private TextView titleMsgView;
    private CharSequence messageText;
    private AdListenerAdapter adListener;
    private AdListenerAdapter forceAdListener;
    /**
     * -1 means no arm was set, and the show, click and dismiss logging then skips the arm events;
     * levelId below uses the same sentinel.
     */
    private int armId = -1;
    private int levelId = -1;
    /**
     * Time of the last accepted click, used by onRewardClick's one-second debounce.
     */
    private long lastClickTime;
    private int iconResId;
    private String doubleTaskTag;
    private String toastMessage;
    /**
     * Ad type sent with every logged event: 0 until setUnlockInfo sets 2 or setLevelInfo sets 4.
     */
    private int adType = 0;

    public RewardObtainDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    public RewardObtainDialog(@NonNull Context context) {
        super(context, R.layout.ay);
    }

    public void setArmId(int id) {
        armId = id;
    }

    public void setLevelId(int level) {
        levelId = level;
    }

    /**
     * A video watched in this dialog then collects the achievement's reward instead of adding coins.
     */
    public void setAchievementId(String id) {
        doubleTaskTag = id;
    }

    public void setUnlockInfo(String name, int price, int needLV, String icon) {
        // The highlight covers name.length() characters from offset 16, so it relies on the
        // formatted message placing the name there; a 3-character name colors indices 16 to 19.
        int endIndex = name.length() + 16;
        String msg = String.format(mContext.getString(R.string.bo), name);
        Spannable span = new SpannableString(msg);
        span.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(com.app.build.cylevio.R.color.reward_color_obtain_dialog_msg3)), 16, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        messageText = span;
        // The toast text is set only when a level requirement exists, and it is shown when the
        // dialog is dismissed.
        if (needLV > 0) {
            toastMessage = String.format(mContext.getString(R.string.e0), needLV);
        }
        // getIdentifier returns 0 when no drawable has that name, and updateView then keeps the
        // default logo.
        iconResId = mContext.getResources().getIdentifier(icon, "drawable", mContext.getPackageName());
        adType = 2;
    }

    public void setLevelInfo(int level, int levelPrice, int rewardMoney, int needLV) {
        String msg = String.format(mContext.getString(R.string.bl), level);
        Spannable span = new SpannableString(msg);
        int start = 9;
        // The span starts at 9 and runs past the level's digits plus 6 more characters; for level
        // 12 the end is 2 + 9 + 6 = 17.
        int end = String.valueOf(level).length() + 9 + 6;
        span.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(com.app.build.cylevio.R.color.reward_color_obtain_dialog_msg3)), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        messageText = span;
        if (needLV > 0) {
            toastMessage = String.format(mContext.getString(R.string.dz), levelPrice, needLV);
        }
        adType = 4;
    }

    @Override
    public void loadRewardVideo(String adId, boolean arg1, String extraParam) {
        // Both listeners are built in updateView, so these fields are null until it has run.
        AdManager.getInstance().setListener(mRewardAdPosition, adListener);
        AdManager.getInstance().setListener(mEnforeRewardAdPosition, forceAdListener);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setRewardTag(TAG);
        // Registration is undone in onDetachedFromWindow, so reward results arrive only while the
        // dialog is attached.
        RewardManager.getInstance().registerRewardObservers(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RewardManager.getInstance().unRegisterRewardObservers(this);
    }

    @Override
    protected void onRewardClick() {
        long now = System.currentTimeMillis();
        // Clicks within 1000 ms of the last accepted one are ignored, and only accepted clicks
        // move lastClickTime: clicks at 5000, 5600 and 6100 ms pass, drop and pass.
        if (now - lastClickTime < 1000) {
            return;
        }
        lastClickTime = now;

        // Analytics are logged only when the time check passes, but super.onRewardClick runs
        // either way once the debounce lets the click through.
        if (JiController.getsInstance().isTimeCorrect()) {
            if (armId != -1) {
                if (GameAdManager.isNormalAdId(armId)) {
                    GameAdManager.logEvent("click_unlock_ordinary_arms", GameAdManager.getRewardDay(armId));
                } else {
                    GameAdManager.logEvent("click_unlock_rebirth_arms", GameAdManager.getRewardDay(armId));
                }
            }
            if (levelId != -1) {
                GameAdManager.logEvent("click_level_upgrade", levelId);
            }
            GameAdManager.logTimedEvent("c_ad_btn", adType, mCoinCount);
        }
        super.onRewardClick();
    }

    @Override
    public void show() {
        super.show();
        if (armId != -1) {
            if (GameAdManager.isNormalAdId(armId)) {
                GameAdManager.logEvent("reward_unlock_ordinary_arms", GameAdManager.getRewardDay(armId));
            } else {
                GameAdManager.logEvent("reward_unlock_rebirth_arms", GameAdManager.getRewardDay(armId));
            }
        }
        if (levelId != -1) {
            GameAdManager.logEvent("reward_level_upgrade", levelId);
        }
        GameAdManager.logTimedEvent("s_ad", adType, mCoinCount);
    }

    @Override
    protected void updateView() {
        super.updateView();
        if (iconResId > 0) {
            mLogoImg.setImageResource(iconResId);
        }
        titleMsgView = findViewById(R.id.tv_title_msg);
        if (!TextUtils.isEmpty(messageText)) {
            titleMsgView.setText(messageText);
        }
        mTvMoneyMsg.setText(String.format(getContext().getString(R.string.bm), mCoinCount, mTotalCoinCount));

        // Each updateView call builds fresh listeners, replacing any earlier ones held in these
        // fields.
        adListener = new AdListenerAdapter() {
            @Override
            public void onAdClosed(AdController controller) {
                GameAdManager.logTimedEvent("c_ad_close", adType, mCoinCount);
                // Closing removes the listener from this position.
                AdManager.getInstance().removeListener(mRewardAdPosition, adListener);
            }

            @Override
            public void onAdShowed(AdController controller) {
                GameAdManager.logTimedEvent("c_ad_show", adType, mCoinCount);
            }

            @Override
            public void onRewarded(AdController controller, RewardFlags flags) {
                GameAdManager.logTimedEvent("c_ad_reward", adType, mCoinCount);
            }
        };

        forceAdListener = new AdListenerAdapter() {
            @Override
            public void onAdClosed(AdController controller) {
                Event event = Analytics.getInstance().createInfoEvent("force_video_c_ad_close");
                event.put("eb_key1", Integer.valueOf(adType));
                event.send();
                // Same removal as the normal listener, but for the forced-ad position.
                AdManager.getInstance().removeListener(mEnforeRewardAdPosition, forceAdListener);
            }

            @Override
            public void onAdShowed(AdController controller) {
                Event event = Analytics.getInstance().createInfoEvent("force_video_c_ad_show");
                event.put("eb_key1", Integer.valueOf(adType));
                event.send();
            }

            @Override
            public void onRewarded(AdController controller, RewardFlags flags) {
                Event event = Analytics.getInstance().createInfoEvent("force_video_c_ad_reward");
                event.put("eb_key1", Integer.valueOf(adType));
                event.send();
            }
        };

        setGifListener(new onGifListener() {
            @Override
            public void onGifShow() {
                Event event = Analytics.getInstance().createInfoEvent("force_video_show_box");
                event.put("eb_key1", Integer.valueOf(adType));
                event.send();
            }
        });
    }

    private boolean isOrdinaryArm() {
        return GameAdManager.isNormalAdId(armId);
    }

    private int getArmCode() {
        return GameAdManager.getRewardDay(armId);
    }

    @Override
    public void watchRewardVideoOver(String tag, boolean result, long unit, long money, String order, String messagePayload) {
        if (TextUtils.equals(tag, TAG)) {
            // A failed result does nothing and leaves the dialog open.
            if (result) {
                AppActivity.rewardVideoWatched = true;
                // Forced-ad rewards add the coins directly and show only a toast, without the
                // doubling dialog.
                if (TextUtils.equals(order, "force_ad_reward")) {
                    Toast.makeText(getContext(), getContext().getString(R.string.f7), Toast.LENGTH_SHORT).show();
                    JiController.getsInstance().addCoin(unit);
                    JiController.getsInstance().getWXManager().uploadData("force_ad_reward", "强制激励视频", unit, 1, 0);
                } else {
                    long coinCount = unit;
                    // With an achievement set, its reward is collected instead of coins, and the
                    // follow-up dialog gets 0 as the reward count.
                    if (TextUtils.isEmpty(doubleTaskTag)) {
                        JiController.getsInstance().addCoin(unit);
                    } else {
                        RewardTaskHelper.collectReward(doubleTaskTag);
                        coinCount = 0;
                    }
                    CoinDialog dialog = new CoinDoubleDialog(mContext);
                    dialog.setIsReward(true);
                    dialog.setStasticCount(coinCount);
                    dialog.setTask("double_task", "任务激励翻倍");
                    dialog.setCoinCount(money);
                    dialog.setRewardCoinCount(coinCount);
                    dialog.show();

                }
                // Dismissing here also runs the close logging and shows any pending requirement
                // toast.
                dismiss();
            }
        }
    }

    @Override
    public void dismiss() {
        // Close events mirror those logged in show, using the same arm and level checks.
        super.dismiss();
        if (armId != -1) {
            if (isOrdinaryArm()) {
                GameAdManager.logEvent("close_unlock_ordinary_arms", getArmCode());
            } else {
                GameAdManager.logEvent("close_unlock_rebirth_arms", getArmCode());
            }
        }
        if (levelId != -1) {
            GameAdManager.logEvent("close_level_upgrade", levelId);
        }
        if (!TextUtils.isEmpty(toastMessage)) {
            Toast.makeText(getContext(), toastMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
