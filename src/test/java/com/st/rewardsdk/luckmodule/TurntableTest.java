package com.st.rewardsdk.luckmodule;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.st.rewardsdk.R;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.luckmodule.turntable.manager.ITurntableManager;
import com.st.rewardsdk.luckmodule.turntable.view.activity.TurntableActivity;
import com.st.rewardsdk.luckmodule.turntable.view.dialog.TurnTableRewardDialog;
import com.st.rewardsdk.luckmodule.turntable.view.dialog.TurntableExtraRewardCoinDialog;
import com.st.rewardsdk.luckmodule.turntable.view.dialog.TurntableGiftDialog;
import com.st.rewardsdk.taskmodule.view.activity.TaskPageActivity;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.Launcher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TurntableTest {

    @Test
    public void spinsForCoinsDoublesThroughVideosAndResetsAtMidnight() {
        AppActivity game = Launcher.start();
        JiController ji = JiController.getsInstance();
        assertTrue(Launcher.settleUntil(() -> ji.isTimeCorrect() && ji.getTurntableManager() != null, 10000));
        ITurntableManager turntable = ji.getTurntableManager();
        // The task page's turntable banner opens it.
        TaskPageActivity.start(game);
        Launcher.settle(1000);
        ((View) Launcher.top().findViewById(R.id.image_turntable_banner).getParent()).performClick();
        Launcher.settle(1000);
        assertTrue(Launcher.top() instanceof TurntableActivity);
        Launcher.back();
        Launcher.back();
        // As Lua's showRealMoneyZhuanPanDialog opens it.
        assertTrue(TurntableActivity.start(game, "13"));
        Launcher.settle(3000);
        Activity page = Launcher.top();
        assertTrue(page instanceof TurntableActivity);

        // The day's first spin lands on coins (20-40, shown and credited by the dialog); the
        // daily unit of the first day (20) is paid with the turn.
        page.findViewById(R.id.turntable_pan_arrow).performClick();
        Launcher.settle(7000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TurnTableRewardDialog);
        assertEquals(20, turntable.getRewardCoin());
        long won = ji.getGainCoin() - 20;
        assertTrue(won >= 20 && won <= 40);
        // Double: a video, then the dialog again adds (3 - 1) x the coins.
        dialog.findViewById(R.id.turntable_btn_double).performClick();
        Launcher.settle(8000);
        assertEquals(20 + 3 * won, ji.getGainCoin());
        ShadowDialog.getLatestDialog().findViewById(R.id.turntable_tv_extract).performClick();
        Launcher.settle(3000);

        // A phone piece, then the rest of the free turns: the daily reward stops at 20 turns.
        turntable.finishTurntableOneTime(0);
        while (turntable.isCanFreeTurntableTurn()) {
            turntable.finishTurntableOneTime(2);
        }
        Launcher.settle(3000);
        assertEquals("今日免费 0 次", ((TextView) page.findViewById(R.id.turntable_free_count)).getText().toString());
        assertEquals(400, turntable.getRewardCoin());
        // Free turns are out: the arrow plays a video, then spins a reward turn.
        page.findViewById(R.id.turntable_pan_arrow).performClick();
        Launcher.settle(15000);
        Dialog afterVideo = ShadowDialog.getLatestDialog();
        assertTrue(turntable.getALLPassTurnNum() == 101 || afterVideo instanceof TurntableGiftDialog);
        afterVideo.dismiss();

        // The first extra box (5 turns) needs no video: 50 coins.
        page.findViewById(R.id.turntable_extra).performClick();
        Launcher.settle(1000);
        ShadowDialog.getLatestDialog().findViewById(R.id.luck_pan_reward1).performClick();
        Launcher.settle(1000);
        assertTrue(ShadowDialog.getLatestDialog() instanceof TurntableExtraRewardCoinDialog);
        assertEquals(450, turntable.getRewardCoin());

        // Midnight (GMT+8): the day's counters start again, the phone piece is kept.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(turntable.getNextDataChangeRemainTime() + 10000));
        Launcher.settle(500);
        assertEquals(0, turntable.getALLPassTurnNum());
        assertEquals(1, turntable.getRewardNumByPosition(0));
        assertEquals("今日免费 100 次", ((TextView) page.findViewById(R.id.turntable_free_count)).getText().toString());
    }
}
