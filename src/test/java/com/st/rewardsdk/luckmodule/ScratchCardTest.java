/*
 * Walks the scratch card end to end. The floating entrance opens the card page. Scratching credits
 * coins and uses one free scratch, and a video triples the win. The rules and cash-out buttons are
 * then checked, and the next round adds five more scratches. Last, the danmaku queue's batch size
 * is checked on its own.
 */
package com.st.rewardsdk.luckmodule;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.st.rewardsdk.R;
import com.st.rewardsdk.Utils;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.luckmodule.scratchcard.manager.IScratchCardManager;
import com.st.rewardsdk.luckmodule.scratchcard.view.activity.ScratchCardActivity;
import com.st.rewardsdk.luckmodule.scratchcard.view.dialog.ScratchCardDoubleRewardDialog;
import com.st.rewardsdk.luckmodule.scratchcard.view.dialog.ScratchCardRewardDialog;
import com.st.rewardsdk.luckmodule.scratchcard.view.dialog.ScratchCardRuleDialog;
import com.st.rewardsdk.luckmodule.scratchcard.view.widget.ScratchDragContainer;
import com.st.rewardsdk.taskmodule.view.activity.CashOutActivity;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.Launcher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

import unnamed.Card;
import unnamed.RenderQueue;
import unnamed.RewardTaskHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScratchCardTest {

    /**
     * Each event uses the same down time and event time, with meta state 0.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void scratchesFromTheFloatingEntranceAndDoublesThroughAVideo() {
        AppActivity game = Launcher.start();
        // Client AB code 1-50: plan A, which shows the floating entrance.
        game.getSharedPreferences("analy_sdk", 0).edit().putInt("client_ab", 10).commit();
        JiController ji = JiController.getsInstance();
        // Waits up to 10 s for the time check and the scratch manager, because the manager exists
        // only after both are ready.
        assertTrue(Launcher.settleUntil(() -> ji.isTimeCorrect() && ji.getScratchCardManager() != null, 10000));
        IScratchCardManager scratch = ji.getScratchCardManager();
        // As Lua's showOpenAd adds the entrances.
        RewardTaskHelper.addEntrance(game);
        Launcher.settle(1500);
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        View entrance = null;
        // Keeps the first child of the last ScratchDragContainer on the decor view, which is the
        // clickable entrance.
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof ScratchDragContainer) {
                entrance = ((ViewGroup) decor.getChildAt(i)).getChildAt(0);
            }
        }
        assertEquals(View.VISIBLE, entrance.getVisibility());
        entrance.performClick();
        Launcher.settle(2000);
        ScratchCardActivity page = (ScratchCardActivity) Launcher.top();

        // Scratching over half the card finishes it: the reward's coins are credited at once.
        int free = scratch.getFreeScratchCount();
        long before = ji.getGainCoin();
        View card = page.findViewById(R.id.view_scratch);
        // Strokes the card diagonally from (2, 2) to (width - 2, height - 2) in ten steps. For a
        // 500-pixel square card the moves go (48, 48), (98, 98) and on to (498, 498), which covers
        // more than half the card.
        touch(card, MotionEvent.ACTION_DOWN, 2, 2);
        for (int i = 1; i <= 10; i++) {
            touch(card, MotionEvent.ACTION_MOVE, card.getWidth() * i / 10f - 2, card.getHeight() * i / 10f - 2);
        }
        touch(card, MotionEvent.ACTION_UP, card.getWidth() - 2, card.getHeight() - 2);
        Launcher.settle(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ScratchCardRewardDialog);
        long won = ji.getGainCoin() - before;
        // The win must be one of the five coin amounts the card can give.
        assertTrue(won == 10 || won == 20 || won == 50 || won == 100 || won == 200);
        // A finished card uses up exactly one free scratch.
        assertEquals(free - 1, scratch.getFreeScratchCount());
        // Double: a video, then the double dialog adds (3 - 1) x the coins.
        dialog.findViewById(R.id.double_parent).performClick();
        Launcher.settle(8000);
        Dialog doubled = ShadowDialog.getLatestDialog();
        assertTrue(doubled instanceof ScratchCardDoubleRewardDialog);
        // Coins before scratching, plus the first win, plus two more wins from the double give
        // before + 3 * won.
        assertEquals(before + 3 * won, ji.getGainCoin());
        doubled.findViewById(R.id.tv_extract).performClick();
        Launcher.settle(1000);
        // The page shows coins divided by 10000 to two decimals, so 12345 coins become "1.23".
        String cash = String.format("%.2f", ji.getGainCoin() / 10000f);
        assertTrue(((TextView) page.findViewById(R.id.scratch_cash)).getText().toString().endsWith(cash));

        // Rules, then cash-out.
        page.findViewById(R.id.scratch_rule).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ScratchCardRuleDialog);
        ShadowDialog.getLatestDialog().dismiss();
        page.findViewById(R.id.scratch_cash_out).performClick();
        Launcher.settle(500);
        assertTrue(Launcher.top() instanceof CashOutActivity);

        // The next round (0/6/12/17/20 h GMT+8) adds its five scratches to those left; after 20 h
        // the next one is the first of a new day.
        int left = scratch.getFreeScratchCount();
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        now.setTimeInMillis(Utils.getNtpCurrentTime());
        // Moves the main looper past the next round's start, with a 10-second margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(scratch.getNextRoundRemainTime() + 10000));
        Launcher.settle(500);
        // Before 20 h the new round adds five scratches to those left; at or after 20 h the next
        // round starts a new day, with five in all.
        assertEquals(now.get(Calendar.HOUR_OF_DAY) >= 20 ? 5 : left + 5, scratch.getFreeScratchCount());

        // The page's danmaku hands out at most 30 cards a poll.
        RenderQueue queue = new RenderQueue(game);
        // A no-op callback; only the batch sizes matter here.
        queue.setCallback((item, lanes) -> { });
        for (int i = 0; i < 45; i++) {
            queue.insertItem(-1, new Card());
        }
        // 45 queued cards come out as a first batch of 30 and then the other 15.
        assertEquals(30, queue.drainBatch().size());
        assertEquals(15, queue.drainBatch().size());
    }
}
