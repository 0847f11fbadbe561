/*
 * Static shortcuts onto the JiController singleton for task and achievement calls. Each method
 * forwards its id and returns whatever the controller returns. addEntrance is the only method that
 * checks its input or changes threads.
 */
package unnamed;

import android.app.Activity;

import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.data.bean.Achievement;

public class RewardTaskHelper {

    public static void forceInvalidateTask(String achievementId) {

        JiController.getsInstance().forceSetTaskInvalid(achievementId);
    }



    public static void finishTask(String taskId) {

        JiController.getsInstance().taskFinish(taskId);
    }



    public static Achievement collectReward(String achievementId) {

        return JiController.getsInstance().collectAchievementReward(achievementId);
    }



    public static Achievement finishAchievement(String achievementId) {

        return JiController.getsInstance().achievementFinish(achievementId);
    }

    /**
     * A null activity is ignored. Otherwise both entrances are added, in the order shown, from one
     * runnable posted to the activity's UI thread.
     */
    public static void addEntrance(final Activity activity) {
        if (activity == null) {
            return;

        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    JiController.getsInstance().addJiEntrance(activity, 5);
                    JiController.getsInstance().addScratchCardEntrance(activity);
                }
            });
        }

    }
}
