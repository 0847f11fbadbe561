/*
 * Counts ad shows and clicks in their own preferences file: one counter per style name, one per
 * position id, and a shared counter for rewarded-video styles. Each record call reads the current
 * count, adds one and commits at once, so the counts survive restarts. The getters read the same
 * keys, with 0 as the default.
 */
package com.cylevio.core.ads;

import android.content.Context;

import com.cylevio.base.tools.PrefsEditor;
import com.cylevio.base.tools.PrefsHelper;

import unnamed.AdSlot;

public class AdRecorder {
    public static AdRecorder instance;
    private PrefsEditor prefs;

    private AdRecorder(Context context) {
        prefs = PrefsHelper.getPrefs(context, "ads_adrecorder");
    }

    /**
     * Only the first caller's context opens the preferences file.
     */
    public synchronized static AdRecorder getInstance(Context context) {
        if (instance == null) {
            instance = new AdRecorder(context);
        }
        return instance;
    }

    /**
     * Example: the first show at position 5 of a rewarded style raises that style's key,
     * "adPosition_showtimes_5" and "reward_showtimes" each from 0 to 1, with three separate
     * commits.
     */
    public void recordShow(Style style, AdSlot slot) {

        int styleShowTimes = getStyleShowTimes(style);
        styleShowTimes++;
        prefs.putInt("adStyle_showtimes_" + style.getName(), styleShowTimes).commit();

        int positionShowTimes = getPositionShowTimes(slot.getPositionId());
        positionShowTimes++;
        prefs.putInt("adPosition_showtimes_" + slot.getPositionId(), positionShowTimes).commit();

        if (style.isRewardsVedioAd()) {
            int reward_showtimes = getRewardShowTimes();
            reward_showtimes++;
            prefs.putInt("reward_showtimes", reward_showtimes).commit();
        }
    }

    /**
     * Same steps as recordShow with the click keys; the reward click counter grows only for
     * rewarded-video styles.
     */
    public void recordClick(Style style, AdSlot slot) {

        int styleShowTimes = getStyleClickTimes(style);
        styleShowTimes++;
        prefs.putInt("adStyle_clicktimes_" + style.getName(), styleShowTimes).commit();

        int positionShowTimes = getPositionClickTimes(slot.getPositionId());
        positionShowTimes++;
        prefs.putInt("adPosition_clicktimes_" + slot.getPositionId(), positionShowTimes).commit();

        if (style.isRewardsVedioAd()) {
            int reward_showtimes = getRewardClickTimes();
            reward_showtimes++;
            prefs.putInt("reward_clicktimes", reward_showtimes).commit();
        }
    }

    public int getRewardShowTimes() {
        return prefs.getInt("reward_showtimes", 0);
    }

    public int getStyleShowTimes(Style style) {
        return prefs.getInt("adStyle_showtimes_" + style.getName(), 0);
    }

    public int getPositionShowTimes(int position) {
        return prefs.getInt("adPosition_showtimes_" + position, 0);
    }

    public int getRewardClickTimes() {
        return prefs.getInt("reward_clicktimes", 0);
    }

    public int getStyleClickTimes(Style style) {
        return prefs.getInt("adStyle_clicktimes_" + style.getName(), 0);
    }

    public int getPositionClickTimes(int position) {
        return prefs.getInt("adPosition_clicktimes_" + position, 0);
    }

}
