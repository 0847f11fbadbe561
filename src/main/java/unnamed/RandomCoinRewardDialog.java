/*
 * Coin-reward dialog that logs game analytics for its show, click and dismissal. It wires two ad
 * listeners to the reward and forced-reward ad positions to log their close, show and reward
 * events. updateView builds the listeners, loadRewardVideo installs them on AdManager, and
 * detaching removes them along with the reward observer registered on attach. When a finished
 * video arrives tagged for this dialog with diversion set, the dialog adds coins and then either
 * shows a toast for the forced task or opens a doubling dialog.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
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

import org.cocos2dx.cpp.GameAdManager;

public class RandomCoinRewardDialog extends CoinObtainCompareDialog implements IRewardObserver {
    /**
     * TAG is set as the reward tag on attach and compared in watchRewardVideoOver, so only rewards
     * tagged for this dialog are handled.
     */
    private static final String TAG = RandomCoinRewardDialog.class.getSimpleName();
    private long lastClickTime;
    private AdListenerAdapter videoAdListener;
    private AdListenerAdapter forceVideoAdListener;
    /**
     * Position value sent with the dismiss, click and show events; it stays 0 until
     * setRewardPosition is called.
     */
    private int rewardPosition;

    public RandomCoinRewardDialog(@NonNull Context context) {
        super(context);
        setTask("random_coin_reward", "随机宝箱");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        GameAdManager.logEvent("close_gold_coins", rewardPosition);
    }

    @Override
    public void loadRewardVideo(String adScene, boolean diversion, String source) {
        // Overrides without calling super, so only the listeners that updateView last built are
        // installed here.
        AdManager.getInstance().setListener(mRewardAdPosition, videoAdListener);
        AdManager.getInstance().setListener(mEnforeRewardAdPosition, forceVideoAdListener);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setRewardTag(TAG);
        RewardManager.getInstance().registerRewardObservers(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RewardManager.getInstance().unRegisterRewardObservers(this);
        // On detach both listeners are also removed from their ad positions.
        AdManager.getInstance().removeListener(mRewardAdPosition, videoAdListener);
        AdManager.getInstance().removeListener(mEnforeRewardAdPosition, forceVideoAdListener);
    }

    @Override
    protected void onRewardClick() {
        long currentMillis = System.currentTimeMillis();
        // Clicks within 1000 ms of the last accepted click are dropped. With clicks at t=0 and
        // t=600, the second is ignored; a click at t=1200 is accepted and becomes the new
        // lastClickTime.
        if (currentMillis - lastClickTime < 1000) {
           return;
        }
        lastClickTime = currentMillis;
        // The analytics are logged only when JiController reports the time as correct;
        // super.onRewardClick runs either way.
        if (JiController.getsInstance().isTimeCorrect()){
            GameAdManager.logEvent("click_gold_coins", rewardPosition);
            GameAdManager.logEventWithTwoKeys("c_ad_btn", 1, mCoinCount);
        }
        super.onRewardClick();
    }

    @Override
    public void show() {
        super.show();
        GameAdManager.logEvent("reward_gold_coins", rewardPosition);
        GameAdManager.logEventWithTwoKeys("s_ad", 1, mCoinCount);
    }



    @Override
    protected void updateView() {
        super.updateView();
        // The listeners are rebuilt on every updateView, so loadRewardVideo must run afterwards to
        // install the current instances. Removal on detach uses whatever instances the fields hold
        // at that time.
        videoAdListener = new AdListenerAdapter() {

            @Override
            public void onAdClosed(AdController ad) {
                GameAdManager.logEventWithTwoKeys("c_ad_close", 1, mCoinCount);
            }

            @Override
            public void onAdShowed(AdController ad) {
                GameAdManager.logEventWithTwoKeys("c_ad_show", 1, mCoinCount);
            }

            @Override
            public void onRewarded(AdController ad, RewardFlags flags) {
                GameAdManager.logEventWithTwoKeys("c_ad_reward", 1, mCoinCount);
            }
        };
        // The forced-reward listener sends Analytics info events carrying eb_key1 = 1 rather than
        // going through GameAdManager.
        forceVideoAdListener = new AdListenerAdapter() {

            @Override
            public void onAdClosed(AdController ad) {
                Event event = Analytics.getInstance().createInfoEvent("force_video_c_ad_close");
                event.put("eb_key1", 1);
                event.send();
            }

            @Override
            public void onAdShowed(AdController ad) {
                Event event = Analytics.getInstance().createInfoEvent("force_video_c_ad_show");
                event.put("eb_key1", 1);
                event.send();
            }

            @Override
            public void onRewarded(AdController ad, RewardFlags flags) {
                Event event = Analytics.getInstance().createInfoEvent("force_video_c_ad_reward");
                event.put("eb_key1", 1);
                event.send();
            }
        };
        // Logs a force_video_show_box event each time the dialog's gif is shown.
        setGifListener(new CoinDialog.onGifListener() {
            @Override
            public void onGifShow() {
                Event event = Analytics.getInstance().createInfoEvent("force_video_show_box");
                event.put("eb_key1", 1);
                event.send();
            }
        });
    }

    @Override
    public void watchRewardVideoOver(String rewardTag, boolean diversion, long diamondCount, long diamondNum, String taskId, String taskName) {
        // Only rewards carrying this dialog's TAG with diversion true are handled. The
        // force_ad_reward task credits coins right away, shows a toast and uploads the record. Any
        // other task credits coins and opens a CoinDoubleDialog that uses diamondNum as its coin
        // count and diamondCount as its reward and statistic counts.
        if (TextUtils.equals(rewardTag, TAG) && diversion) {
            if (TextUtils.equals(taskId, "force_ad_reward")) {
                Toast.makeText(getContext(), getContext().getString(R.string.f7), Toast.LENGTH_SHORT).show();
                JiController.getsInstance().addCoin(diamondCount);
                JiController.getsInstance().getWXManager().uploadData("force_ad_reward", "强制激励视频", diamondCount, 1, 0);
            } else {
                JiController.getsInstance().addCoin(diamondCount);
                CoinDialog coinDoubleDialog = new CoinDoubleDialog(mContext);
                coinDoubleDialog.setIsReward(true);
                coinDoubleDialog.setStasticCount(diamondCount);
                coinDoubleDialog.setTask("double_task", "任务激励翻倍");
                coinDoubleDialog.setCoinCount(diamondNum);
                coinDoubleDialog.setRewardCoinCount(diamondCount);
                coinDoubleDialog.show();
            }
        }
    }

    public void setRewardPosition(int rewardPosition) {
        this.rewardPosition = rewardPosition;
    }
}
