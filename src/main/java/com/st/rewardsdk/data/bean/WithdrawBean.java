/*
 * One withdrawal record that round-trips through JSON under the same five keys. The JSON
 * constructor marks missing keys with -1 for withdrawType and num, "" for strings and 0 for type.
 * isValid rejects a record when either of the -1 markers is still present. toJson catches a
 * JSONException and returns whatever keys were put before it.
 */
package com.st.rewardsdk.data.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawBean {
    int withdrawType;
    String withdrawTime;
    String oderId;
    double num;
    int type;
    public static final int DOING = 0;
    public static final int FAIL = 1;
    public static final int SUCCSS = 2;

    public WithdrawBean(int withdrawType, double num, int type, String withdrawTime, String oderId) {
        this.withdrawType = withdrawType;
        this.num = num;
        this.type = type;
        this.withdrawTime = withdrawTime;
        this.oderId = oderId;
    }

    public double getNum() {
        return num;
    }

    public String getOderId() {
        return oderId;
    }

    public int getType() {
        return type;
    }

    public String getWithdrawTime() {
        return withdrawTime;
    }

    public int getWithdrawType() {
        return withdrawType;
    }

    /**
     * For {"num":5}, withdrawType falls back to -1 and the record is invalid. Note that num is
     * checked against -1.0 exactly.
     */
    public boolean isValid() {
        return withdrawType != -1 && num != -1;
    }

    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        // put runs in field order, so an exception stops the later keys from being written while
        // the object is still returned.
        try {
            obj.put("withdrawType", withdrawType);
            obj.put("withdrawTime", withdrawTime);
            obj.put("oderId", oderId);
            obj.put("num", num);
            obj.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public String toString(){
        return "WithdrawBean{" +
                "withdrawType=" + withdrawType +
                ", withdrawTime=" + withdrawTime +
                ", oderId=" + oderId +
                ", num=" + num + '}';
    }
    /**
     * obj is dereferenced without a null check; the keys must match those written by toJson for a
     * round trip.
     */
    public WithdrawBean(JSONObject obj) {
        withdrawType = obj.optInt("withdrawType",-1);
        withdrawTime = obj.optString("withdrawTime","");
        oderId = obj.optString("oderId","");
        num = obj.optDouble("num", -1);
        type = obj.optInt("type", 0);
    }
}
