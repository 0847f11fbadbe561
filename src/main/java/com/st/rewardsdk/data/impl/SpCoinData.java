/*
 * Stores the coin balance and the withdrawal history in a private SharedPreferences file,
 * encrypting each value through CipherUtils before writing and decrypting it on read. The balance
 * is a decimal string and the history a JSON array of WithdrawBean objects. addCoin and setCoin
 * write with commit and then tell JiController the new balance. Read failures are caught, so an
 * unreadable balance reads as 0 and unparsable history as an empty list.
 */
package com.st.rewardsdk.data.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cylevio.base.tools.CipherUtils;
import com.cylevio.base.tools.LogUtils;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.data.bean.WithdrawBean;
import com.st.rewardsdk.data.interf.ICoinData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpCoinData implements ICoinData {
    private final String FILE_NAME = "jidxb";
    private final String ENCOD_TYPE = "UTF-8";
    private final String COIN_KEY = "coooon";
    private final String WITHDRAW_KEY = "wdd";
    private SharedPreferences mSp;

    public SpCoinData(Context context) {
        mSp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when nothing is stored; if decryption throws, it returns the stored encrypted
     * string, which then fails JSON parsing in its callers.
     */
    private String getDecodedWithdrawHistoryStr() {
        String withdrawHistoryStr = mSp.getString(WITHDRAW_KEY, "");
        if (!TextUtils.isEmpty(withdrawHistoryStr)) {
            try {
                withdrawHistoryStr = CipherUtils.decrypt(withdrawHistoryStr, ENCOD_TYPE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return withdrawHistoryStr;
    }

    @Override
    public long addCoin(long coins) {
        // Read-modify-write: stored 100 plus coins 50 writes the encrypted "150" and reports 150.
        long currCoins = getCoin();
        LogUtils.debug(JiController.TAG, "当前金币数:" + currCoins);
        currCoins += coins;
        LogUtils.debug(JiController.TAG, "新增" + coins + "金币，加密前金币数：" + currCoins);
        String encodedCoin = String.valueOf(currCoins);
        // If encryption throws, the plain decimal string is stored in its place.
        try {
            encodedCoin = CipherUtils.encrypt(encodedCoin, ENCOD_TYPE);
            LogUtils.debug(JiController.TAG, "加密后金币数:" + encodedCoin);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // commit writes synchronously, so the new balance is on disk before listeners are
        // notified.
        mSp.edit().putString(COIN_KEY, encodedCoin).commit();
        JiController.getsInstance().notifyCoinsChange(currCoins);
        return currCoins;
    }

    @Override
    public void clearHistroy() {
        // An empty string reads back as no history.
        mSp.edit().putString(WITHDRAW_KEY, "").commit();
    }

    @Override
    public long getCoin() {
        String coinStr = mSp.getString(COIN_KEY, "0");
        // The default "0" marks an absent balance and is never decrypted.
        if("0".equals(coinStr)) {
            return 0;
        }
        long coin = 0;
        try {
            // A decryption or number-parsing failure leaves the balance at 0.
            coin = Long.parseLong(CipherUtils.decrypt(coinStr, ENCOD_TYPE));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return coin;
    }

    @Override
    public List<WithdrawBean> getWithdrawHistory() {
        List<WithdrawBean> withdrawBeanList = new ArrayList<>();
        String withdrawHistoryStr = getDecodedWithdrawHistoryStr();
        if (!TextUtils.isEmpty(withdrawHistoryStr)) {
            try {
                JSONArray array = new JSONArray(withdrawHistoryStr);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    WithdrawBean withdrawBean = new WithdrawBean(obj);
                    // Invalid entries are dropped; on a JSON error partway through, the entries
                    // already parsed are still returned.
                    if (withdrawBean.isValid()) {
                        withdrawBeanList.add(withdrawBean);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return withdrawBeanList;
    }

    @Override
    public void setCoin(long coins) {
        // Overwrites the balance without reading the old one.
        String encodedCoin = String.valueOf(coins);
        try {
            encodedCoin = CipherUtils.encrypt(encodedCoin, ENCOD_TYPE);
            LogUtils.debug(JiController.TAG, "加密后金币数:" + encodedCoin);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSp.edit().putString(COIN_KEY, encodedCoin).commit();
        JiController.getsInstance().notifyCoinsChange(coins);
    }

    @Override
    public void withdraw(WithdrawBean bean) {
        // A null or invalid bean is ignored and nothing is written.
        if (bean == null || !bean.isValid()) return;
        String historyJsonStr = getDecodedWithdrawHistoryStr();
        JSONArray array = null;
        if (!TextUtils.isEmpty(historyJsonStr)) {
            try {
                array = new JSONArray(historyJsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Empty or unparsable history starts a fresh array, so the new entry becomes the only one
        // stored.
        if (array == null) {
            array = new JSONArray();
        }
        array.put(bean.toJson());
        LogUtils.debug(JiController.TAG, "加密前提现记录:" + array.toString());
        try {
            String encodedHistory = CipherUtils.encrypt(array.toString(), ENCOD_TYPE);
            LogUtils.debug(JiController.TAG, "加密后提现记录:" + encodedHistory);
            // The history is written only if encryption succeeds; otherwise the stored history
            // stays as it was.
            mSp.edit().putString(WITHDRAW_KEY, encodedHistory).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
