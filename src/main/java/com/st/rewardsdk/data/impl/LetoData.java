/*
 * Adds, on top of BaseJiData, a record of which game ids were played today, kept both in memory
 * and as a comma-joined string in its own preferences. A day change clears both through the
 * resetSomeDataWhenDayChanged hook. It also exposes the forced full-screen and reward ad
 * positions.
 */
package com.st.rewardsdk.data.impl;

import android.content.Context;
import android.text.TextUtils;

import com.cylevio.base.tools.LogUtils;
import com.cylevio.base.tools.PrefsHelper;
import com.cylevio.base.tools.PrefsEditor;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.data.interf.ILetoData;

import java.util.ArrayList;
import java.util.List;

public class LetoData extends BaseJiData implements ILetoData {
    PrefsEditor leSp;
    /**
     * Loaded in init from preferences and then kept in step with the stored string by
     * isPlayANewLetoGame and resetPlayedLetoGameIDs.
     */
    List<String> mPlayedGameIDs = new ArrayList<>(); // 今日已经玩过的乐推游戏ID

    public LetoData() {
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // 初始化获取保存的今天已经玩过的乐推游戏ID
        leSp = PrefsHelper.getPrefs(context, "key_leto_sp");
        String s = leSp.getString("key_leto_played_games", "");
        if (!TextUtils.isEmpty(s)) {
            // Stored strings begin with a comma (",a,b"), so the empty first piece is skipped;
            // repeated ids are kept only once.
            String[] index = s.split(",");
            for (String id : index) {
                if (!TextUtils.isEmpty(id) && !mPlayedGameIDs.contains(id)) {
                    mPlayedGameIDs.add(id);
                }
            }
            LogUtils.debug(JiController.TAG, "已经玩过的游戏ID:" + mPlayedGameIDs.toString());
        }
    }

    @Override
    public void resetSomeDataWhenDayChanged() {
        // 当日期变化后清理已经玩过的乐推游戏ID
        resetPlayedLetoGameIDs();
    }

    @Override
    public int getEnforceFullAdPosition() {
        return mEnforeFullAdPosition;
    }

    @Override
    public int getEnforceRewardAdPosition() {
        return mEnforeRewardAdPosition;
    }

    @Override
    public void resetLetoGameCountDownTime() {
        resetLetoCountDownTime();
    }

    @Override
    public void resetPlayedLetoGameIDs() {
        LogUtils.debug(JiController.TAG, "由于日期发生变化，重置已经玩过的游戏id列表");
        mPlayedGameIDs.clear();
        // Both the memory list and the stored string are cleared, so an init after the reset
        // starts with no played ids.
        leSp.putString("key_leto_played_games", "");
        leSp.apply();
    }

    @Override
    public boolean isPlayANewLetoGame(String gameID) {
        boolean played = false;
        if (mPlayedGameIDs != null && mPlayedGameIDs.size() != 0) {
            played = mPlayedGameIDs.contains(gameID);
        }
        if (!played) {
            mPlayedGameIDs.add(gameID);
            String s = leSp.getString("key_leto_played_games", "");
            s += ",";
            s += gameID;
            leSp.putString("key_leto_played_games", s);
            leSp.apply();
        }
        return !played;
    }
}
