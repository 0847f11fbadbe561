/*
 * Links the app's coin and withdrawal logic to WeChat login and a backend server. It checks that
 * the WeChat app is installed, runs the OAuth token chain, syncs coins and task flags with the
 * server, submits withdrawal orders and polls their states. Every network reply comes back through
 * onNetCallBack or onWXCallBack, tagged with the number that was passed to sendNetAPI or
 * sendWxAPI. Both handlers re-post onto the main thread before they touch state. The stored open
 * id gates nearly every server call, so nothing syncs until the token step saves it.
 */
package com.st.rewardsdk.weixin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.cylevio.base.analy.task.TaskScheduler;
import com.cylevio.base.tools.DeviceIdUtils;
import com.cylevio.base.tools.LogUtils;
import com.st.rewardsdk.R;
import com.st.rewardsdk.StaticsHelper;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.data.bean.WithdrawBean;
import com.st.rewardsdk.taskmodule.view.activity.CashOutActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Event;
import unnamed.EventBuilder;

public class WXManager {
    /**
     * Overwritten from the config JSON each time an instance is built; because it is static, the
     * latest instance's values are shared by all.
     */
    public static String APP_ID = "";
    public static String SECRECT_ID = "";
    private Context context;

    private WXDataManager wxDataManager;

    private ArrayList<ICallBack> callBacks;

    private Handler mUIHandler;

    /**
     * Server order states: READY means still waiting for payout, SUCCES means paid, and any other
     * value is treated as failed.
     */
    private static final int READY = 100;// 待支付
    private static final int SUCCES = 200;// 已成功

    /**
     * Set by sendAuth and read when the access token arrives, to decide whether to open the
     * cash-out screen.
     */
    private boolean needJump2Cash;

    /**
     * Last reply of the token chain and the credentials it carries; case 1 or 3 of onWXCallBack
     * fills them and later steps of the chain read them, so they hold values only after a token
     * reply.
     */
    private JSONObject json;
    private String openId; // 用户的唯一标识
    private String accessToken; // 接口调用凭证
    private String refreshToken; // 用户刷新access_token

    /**
     * statiscCode and statiscCoin are stored by sendAuth and only reported in the login-success
     * event.
     */
    public int statiscCode; // 用于微信登陆

    public double statiscCoin;

    /**
     * Set by orderPay or sendPay and echoed in the success or failure event when the withdrawal
     * reply arrives.
     */
    public double statiscMoney; // 提现金额，用于统计

    /**
     * Reads the app id and secret from the config JSON, then tries an order refresh at once and
     * re-runs it on every TaskScheduler notification; refreshOrder exits early while there is no
     * open id or no pending order.
     */
    private WXManager(Context context) {
        this.context = context;
        this.wxDataManager = WXDataManager.create(context);
        callBacks = new ArrayList<>();
        mUIHandler = new Handler(Looper.getMainLooper());
        JSONObject jsonObject = JiController.getsInstance().getJiData().getJsonContent();
        APP_ID = jsonObject.optString("wx_app_id");
        SECRECT_ID = jsonObject.optString("wx_secrect_id");
        if (TextUtils.isEmpty(APP_ID) || TextUtils.isEmpty(SECRECT_ID)) {
            LogUtils.error("WXNetworkUtil", "需要填对应wx的配置");
        }

        regToWx();
        refreshOrder();
        TaskScheduler.getInstance().addListener(() -> refreshOrder());
    }

    /**
     * Returns a new instance on every call, and each instance registers its own scheduler
     * listener.
     */
    public static WXManager create(Context context) {
        return new WXManager(context);
    }

    /**
     * 用于转码 防止乱码
     */
    private static String getcode(String str) {
        // Returns the first charset in this list in which encoding the text and decoding it back
        // gives the same string; for example, plain ASCII "abc" survives GB2312, so the result is
        // "GB2312". Charsets that throw are skipped, and if none round-trips the result is empty.
        String[] encodes = {"GB2312", "ISO-8859-1", "UTF-8", "GBK", "Big5", "UTF-16LE", "Shift_JIS", "EUC-JP"};

        for (int i = 0; i < encodes.length; ++i) {
            try {
                if (str.equals(new String(str.getBytes(encodes[i]), encodes[i]))) {
                    return encodes[i];
                }
            } catch (Exception ex) {

            }
        }

        return "";
    }

    /**
     * 判断手机内是否有微信
     */
    public static boolean isWeixinAvilible(Context context) {
        // Scans every installed package for the WeChat package name; a null list counts as not
        // installed.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 通知更新
     */
    private void notifyCallBack() {
        // Each listener gets its own post to the main thread, so callers may notify from any
        // thread.
        if (callBacks == null || callBacks.size() == 0) {
            return;
        }
        for (final ICallBack obj : callBacks) {
            if (mUIHandler != null)
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (obj != null)
                            obj.onDataSyn();
                    }
                });
        }
    }

    /**
     * 刷新金币数量
     */
    private void refreshCoin(JSONArray response_data, int len) {
        // Collects ids of orders that the local history still holds as type 0, which
        // refreshOrder(JSONArray, int) records for READY orders. This must run before that method,
        // because it clears and rebuilds the history.
        List<WithdrawBean> withdrawBeans = JiController.getsInstance().getWithdrawHistory();
        ArrayList<String> served = new ArrayList<>();
        if (withdrawBeans != null) {
            for (WithdrawBean withdrawBean : withdrawBeans) {
                if (withdrawBean.getType() == 0) {
                    served.add(withdrawBean.getOderId());
                }
            }
        }
        boolean needUpdate = false;
        boolean needUpdTag = false;
        for (int i = 0; i < len; i++) {
            JSONObject jsonObject = response_data.optJSONObject(i);
            int order_state = jsonObject.optInt("order_state");
            String order_id = jsonObject.optString("order_id");
            int coins = jsonObject.optInt("coins");
            // A pending order keeps polling enabled and is never refunded in this pass.
            if (order_state == READY) {
                needUpdate = true;
                continue;
            }
            // An order recorded as pending last time that is now neither pending nor paid gets its
            // coins back. The history rebuild then stores it as type 1, so a later pass does not
            // refund it again.
            if (order_state != SUCCES && served.contains(order_id)) {
                if (LogUtils.isEnabled())
                    LogUtils.debug("WXNetworkUtil", "该订单号由准备更新为失败：需要退款：" + order_id);
                JiController.getsInstance().addCoin(coins);
                needUpdTag = true;
            }
        }
        if (LogUtils.isEnabled()) {
            LogUtils.debug("WXNetworkUtil", "是否需要更新订单号：" + needUpdate);
        }
        // Polling stays on only while at least one order is still READY; refreshOrder() checks
        // this flag.
        wxDataManager.setNeedRefreshOreder(needUpdate);

        if (LogUtils.isEnabled()) {
            LogUtils.debug("WXNetworkUtil", "是否需要刷新金币：" + needUpdTag);
        }

        notifyCallBack();
    }

    /**
     * Sends one analytics event per order. Its type codes (2 pending, 1 paid, 0 other) differ from
     * the ones stored in the withdrawal history.
     */
    private void statistOrder(JSONArray response_data, int len) {
        for (int i = 0; i < len; i++) {
            JSONObject jsonObject = response_data.optJSONObject(i);
            int coins = jsonObject.optInt("coins");
            int state = jsonObject.optInt("order_state");
            int type;
            if (state == READY) {
                type = 2;
            } else if (state == SUCCES) {
                type = 1;
            } else {
                type = 0;
            }
            Event event = StaticsHelper.statics513("gold_extract_api_c_success");
            event.put("eb_key1", coins);
            event.put("eb_key2", type);
            event.put("open_id", wxDataManager.getOpenId());
            ((Event) event).send();
        }

    }

    public void addCallBack(ICallBack iCallBack) {
        // Duplicates by equals are ignored, so a listener is notified once per change.
        if (!callBacks.contains(iCallBack)) {
            callBacks.add(iCallBack);
        }
    }

    /**
     * Needs the open id. The reply arrives in onNetCallBack as type 1 and overwrites local coins
     * and flags.
     */
    public void getNetData() {
        if (TextUtils.isEmpty(wxDataManager.getOpenId())) {
            return;
        }
        StaticsHelper.statics513("login_data_syn").send();
        HashMap<String, Object> params = new HashMap<>();
        params.put("open_id", wxDataManager.getOpenId());
        WXNetworkUtil.sendNetAPI(context, params, WXNetworkUtil.GET_DATA,
                1);
    }

    public WXDataManager getWxDataManager() {
        return wxDataManager;
    }

    /**
     * Handles server replies by the tag passed to sendNetAPI: 4 is the withdrawal from sendPay, 1
     * the cloud data from getNetData, 5 the order application from orderPay, and 6 the order list
     * from refreshOrder. Other tags, such as 2 and 3, fall through with no action. The work is
     * posted to the main thread so listeners and Toasts run there.
     */
    void onNetCallBack(final WXNetBean netBean) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                switch (netBean.type) {
                    case 4:// 提交了提现
                        if (netBean.isSucess) {
                            wxDataManager.setHadCash(true);
                            Event event = StaticsHelper.statics513("gold_extract_success");
                            event.put("eb_key1", statiscMoney);
                            event.put("eb_key2", wxDataManager.getOpenId());
                            ((Event) event).send();

                        } else {
                            wxDataManager.setHadCash(false);
                            // Gives back the fixed 3000 coins that sendPay submitted and resets
                            // the cash flag that sendPay set ahead of the reply.
                            JiController.getsInstance().addCoin(3000L); // 返回金币
                            Event event = StaticsHelper.statics513("gold_extract_fail");
                            event.put("eb_key1", statiscMoney);
                            event.put("eb_key2", netBean.result);
                            event.put("open_id", wxDataManager.getOpenId());
                            ((Event) event).send();
                        }
                        // Both outcomes push the local totals to the server afterwards.
                        syncNetData();
                        break;
                    case 1:// 获取云端数据
                        if (netBean.isSucess) {
                            wxDataManager.setHadSyn(true);
                            if (netBean.result != null) {
                                try {
                                    // When response_data exists, the server values win: coins are
                                    // clamped to at least zero, both task flags are replaced, and
                                    // the method returns without uploading.
                                    JSONObject jsonObject = new JSONObject(netBean.result);
                                    JSONObject responses = jsonObject.optJSONObject("response_data");
                                    if (responses != null) {
                                        long coins = responses.optLong("coins");
                                        JiController.getsInstance().setCoin(Math.max(0, coins));
                                        JSONObject task = responses.optJSONObject("task");
                                        int newcomer_red_packets = task.optInt("newcomer_red_packets");
                                        wxDataManager.setHadWelfe(newcomer_red_packets == 1);
                                        int first_transfer_order = task.optInt("first_transfer_order");
                                        wxDataManager.setHadCash(first_transfer_order == 1);
                                        notifyCallBack();
                                        Event event = StaticsHelper.statics513("login_data_syn_success");
                                        event.put("eb_key1", 1);
                                        ((Event) event).send();
                                        return;
                                    }
                                } catch (JSONException ignore) {
                                }
                            }
                            // Reached when the reply is empty, unparsable or lacks response_data;
                            // the local data is uploaded instead, and the event logs 2 rather than
                            // 1.
                            syncNetData();
                            Event event = StaticsHelper.statics513("login_data_syn_success");
                            event.put("eb_key1", 2);
                            ((Event) event).send();
                        } else {
                            Event event = StaticsHelper.statics513("login_data_syn_fail");
                            event.put("eb_key1", netBean.result);
                            ((Event) event).send();
                            Toast.makeText(context, "服务器忙，稍等重试", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 5:// 申请提现
                        // Forces the polling flag on, so the refreshOrder call below passes its
                        // gate even when no order was pending.
                        wxDataManager.setNeedRefreshOreder(true);
                        if (netBean.isSucess) {
                            Event event = StaticsHelper.statics513("gold_extract_success");
                            event.put("eb_key1", statiscMoney);
                            event.put("eb_key2", wxDataManager.getOpenId());
                            ((Event) event).send();
                        } else {
                            Event event = StaticsHelper.statics513("gold_extract_fail");
                            event.put("eb_key1", statiscMoney);
                            event.put("eb_key2", netBean.result);
                            event.put("open_id", wxDataManager.getOpenId());
                            ((Event) event).send();
                        }
                        refreshOrder();
                        break;
                    case 6: // 请求订单
                        if (netBean.isSucess) {
                            if (netBean.result != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(netBean.result);
                                    JSONArray response_data = jsonObject.optJSONArray("response_data");
                                    // Order matters here: events go first, then refunds are
                                    // computed against the old history, then the history is
                                    // rebuilt from this list.
                                    if (response_data != null && response_data.length() > 0) {
                                        int len = response_data.length();
                                        if (LogUtils.isEnabled())
                                            LogUtils.debug("WXNetworkUtil", "length:" + len);
                                        statistOrder(response_data, len);
                                        refreshCoin(response_data, len);
                                        refreshOrder(response_data, len);
                                    } else {
                                        Event event = StaticsHelper.statics513("gold_extract_api_c_fail");
                                        event.put("eb_key2", "respose-null");
                                        event.put("open_id", wxDataManager.getOpenId());
                                        ((Event) event).send();

                                        if (LogUtils.isEnabled()) {
                                            LogUtils.debug("WXNetworkUtil", "comit:-GOLD_EXTRACT_API_C_FAIL-");
                                        }
                                    }
                                } catch (JSONException e) {
                                    if (LogUtils.isEnabled()) {
                                        LogUtils.debug("WXNetworkUtil", "error:--" + e.toString());
                                    }
                                }
                            } else {
                                Event event = StaticsHelper.statics513("gold_extract_api_c_fail");
                                event.put("eb_key2", "result-null");
                                event.put("open_id", wxDataManager.getOpenId());
                                ((Event) event).send();
                                if (LogUtils.isEnabled()) {
                                    LogUtils.debug("WXNetworkUtil", "comit:-GOLD_EXTRACT_API_C_FAIL-");
                                }
                            }
                        } else {
                            Event event = StaticsHelper.statics513("gold_extract_api_c_fail");
                            event.put("eb_key2", netBean.result);
                            event.put("open_id", wxDataManager.getOpenId());
                            ((Event) event).send();
                            if (LogUtils.isEnabled()) {
                                LogUtils.debug("WXNetworkUtil", "comit:-GOLD_EXTRACT_API_C_FAIL-");
                            }
                        }
                        break;
                }
            }
        });

    }

    /**
     * Drives the OAuth chain, each step sending the next request with the tag of the following
     * case. Case 1 stores the token and open id and checks the token (tag 2). Case 2 asks for user
     * info (tag 4) if errcode is 0, or refreshes the token (tag 3) otherwise. Case 3 stores the
     * new token and asks for user info, and case 4 saves the name and avatar URL.
     */
    void onWXCallBack(final WXBean wxBean) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {

            @Override
            public void run() {
                switch (wxBean.type) {
                    case 1: // 获取access_token
                        json = wxBean.result;
                        try {
                            openId = json.getString("openid");
                            // Saving the open id here is what unlocks getNetData, refreshOrder and
                            // the other server calls.
                            wxDataManager.setOpenId(openId);
                            accessToken = json.getString("access_token");
                            refreshToken = json.getString("refresh_token");
                            WXNetworkUtil.sendWxAPI(
                                    String.format("https://api.weixin.qq.com/sns/auth?access_token=%s&openid=%s", accessToken,
                                            openId), 2);
                            // The cash-out screen opens only if sendAuth asked for it.
                            if (needJump2Cash)
                                CashOutActivity.start(context);

                            getNetData(); // 同步下数据

                            Event event = StaticsHelper.statics513("wechat_login_success");
                            // The statistics are read through JiController's manager, not through
                            // this instance's fields.
                            event.put("eb_key1", JiController.getsInstance().getWXManager().statiscCode);
                            event.put("eb_key2", JiController.getsInstance().getWXManager().statiscCoin);
                            event.put("open_id", JiController.getsInstance().getWXManager().getWxDataManager().getOpenId());
                            ((Event) event).send();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2: // 校验access_token
                        try {
                            json = wxBean.result;
                            // getInt throws if errcode is absent; that lands in the catch and ends
                            // the chain.
                            int errcode = json.getInt("errcode");
                            if (errcode == 0) {
                                // 获取微信用户信息
                                WXNetworkUtil.sendWxAPI(
                                        String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s", accessToken,
                                                openId), 4);
                            } else {
                                // 刷新access_token
                                WXNetworkUtil.sendWxAPI(
                                        String.format("https://api.weixin.qq.com/sns/oauth2/refresh_token?appid=%s&"
                                                + "grant_type=refresh_token&refresh_token=%s", APP_ID, refreshToken),
                                        3);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3: // 刷新access_token

                        try {
                            json = wxBean.result;
                            // Only the fields change here; the open id stored in WXDataManager
                            // stays the one saved in case 1.
                            openId = json.getString("openid");
                            accessToken = json.getString("access_token");
                            refreshToken = json.getString("refresh_token");
                            // 获取微信用户信息
                            WXNetworkUtil.sendWxAPI(
                                    String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s", accessToken,
                                            openId), 4);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                    case 4: // 获取用户信息

                        try {
                            json = wxBean.result;
                            String img = json.getString("headimgurl");

                            String names = json.getString("nickname");
                            // The nickname is re-encoded with the charset that round-trips it and
                            // decoded as UTF-8. Any exception, including one from an empty charset
                            // name, leaves the stored name and avatar unchanged.
                            String code = getcode(names);
                            String nickname = new String(names.getBytes(code), "utf-8");

                            wxDataManager.setUserName(nickname);
                            wxDataManager.setUserImg(img);
                            notifyCallBack();// 通知更新
                        } catch (Exception e) {
                        }
                        break;
                    case 5: // 用户头像
                        byte[] datas = wxBean.img;
                        notifyCallBack();// 通知更新
                        break;
                }
            }

        });

    }

    /**
     * Applies for a withdrawal of the given coins. The reply is handled as type 5, which turns
     * polling on and refreshes orders.
     */
    public void orderPay(double coins, double money) {
        statiscMoney = money;
        HashMap<String, Object> params = new HashMap<>();
        params.put("open_id", wxDataManager.getOpenId());

        params.put("coins", coins);
        params.put("device_id", DeviceIdUtils.getAndroidId(context));
        params.put("wx_code", wxDataManager.getUserName());
        WXNetworkUtil.sendNetAPI(context, params, WXNetworkUtil.ORDER_APPLY_DATA, 5);
    }

    /**
     * Requests the order list only when there is an open id and the polling flag is set; the reply
     * comes back as type 6.
     */
    public void refreshOrder() {
        if (TextUtils.isEmpty(wxDataManager.getOpenId())) {

            if (LogUtils.isEnabled()) {
                LogUtils.debug("WXNetworkUtil", "refreshOrder-openId为空");
            }
            return;
        }

        if (!wxDataManager.isNeedRefreshOreder()) {

            if (LogUtils.isEnabled()) {
                LogUtils.debug("WXNetworkUtil", "refreshOrder-没新的提现，不需要");
            }
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("open_id", wxDataManager.getOpenId());
        WXNetworkUtil.sendNetAPI(context, params, WXNetworkUtil.REFRESH_ORDER,
                6);
    }

    public void removeCallBack(ICallBack iCallBack) {
        // Removes every equal entry through the iterator, which avoids the
        // ConcurrentModificationException that removing inside a for-each loop would cause.
        Iterator<ICallBack> iCallBackIterator = callBacks.iterator();
        while (iCallBackIterator.hasNext()) {
            ICallBack tempICallBack = iCallBackIterator.next();
            if (tempICallBack != null && tempICallBack.equals(iCallBack)) {
                iCallBackIterator.remove();
            }
        }
    }

    /**
     * Returns at once if the user is already logged in, or if WeChat is missing (after showing a
     * toast). Otherwise it only stores the jump flag and the statistics that the token step reads.
     */
    public void sendAuth(boolean needJump2Cash, int code, double coins) {
        if (!TextUtils.isEmpty(wxDataManager.getOpenId())) {
            return;
        }

        if (!isWeixinAvilible(context)) {
            Toast.makeText(context, context.getString(R.string.wx_tip), Toast.LENGTH_SHORT).show();
            return;
        }

        this.needJump2Cash = needJump2Cash;

        statiscCode = code;
        statiscCoin = coins;

    }

    private void regToWx() {

    }

    /**
     * Marks the cash as done before the server replies; the type 4 reply clears that flag and
     * refunds 3000 coins on failure.
     */
    public void sendPay(double money) {
        statiscMoney = money;
        wxDataManager.setHadCash(true);
        HashMap<String, Object> params = new HashMap<>();
        params.put("open_id", wxDataManager.getOpenId());
        params.put("coins", 3000);
        params.put("device_id", DeviceIdUtils.getAndroidId(context));
        params.put("wx_code", wxDataManager.getUserName());
        WXNetworkUtil.sendNetAPI(context, params, WXNetworkUtil.APPLY_DATA, 4);
    }

    /**
     * Exchanges the authorization code for an access token; the request is tagged 1, matching case
     * 1 of onWXCallBack.
     */
    void sendToken(String result) {
        WXNetworkUtil.sendWxAPI(
                String.format("https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&"
                                + "code=%s&grant_type=authorization_code", APP_ID, SECRECT_ID,
                        result), 1);
    }

    public boolean needAuth() {
        return false;
    }

    /**
     * Uploads the total earned coins and both task flags as 0 or 1, with sign_days fixed at 0;
     * skipped when there is no open id.
     */
    public void syncNetData() {
        if (TextUtils.isEmpty(wxDataManager.getOpenId())) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("open_id", wxDataManager.getOpenId());
        params.put("coins", JiController.getsInstance().getGainCoin()); // 总收入
        params.put("sign_days", 0);
        params.put("newcomer_red_packets", wxDataManager.isHadWalfe() ? 1 : 0);
        params.put("first_transfer_order", wxDataManager.isHadCash() ? 1 : 0);
        WXNetworkUtil.sendNetAPI(context, params, WXNetworkUtil.SYNC_DATA,
                2);
    }

    /**
     * Reports one finished task as a single-element array stamped with the current time. open_id
     * is added only when known, while uuid and device id are always sent.
     */
    public void uploadData(String code, String title, long coin, int withImg, int withoutImg) {
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(wxDataManager.getOpenId()))
            map.put("open_id", wxDataManager.getOpenId());

        map.put("uuid", wxDataManager.getUserId());
        map.put("device_id", DeviceIdUtils.getAndroidId(context));
        JSONArray tasks = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put("task_code", code);
            object.put("task_name", title);
            object.put("coins", coin);
            object.put("reward_impressions", withImg);
            object.put("native_impressions", withoutImg);
            object.put("finish_timestamp", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        tasks.put(object);
        map.put("tasks", tasks);
        WXNetworkUtil.sendNetAPI(context, map, WXNetworkUtil.UPLOAD_DATA,
                3);
    }

    /**
     * Rebuilds the withdrawal history from the server list, walking it from last to first so the
     * first element is recorded last. Paid orders use pay_time as their time and get type 2,
     * pending ones type 0, and all others type 1; refreshCoin relies on type 0 meaning pending.
     */
    private void refreshOrder(JSONArray response_data, int len) {
        JiController.getsInstance().clearHistory();
        for (int i = len - 1; i > -1; i--) {
            JSONObject jsonObject = response_data.optJSONObject(i);
            int order_state = jsonObject.optInt("order_state");
            String create_time = jsonObject.optString("create_time");
            String order_id = jsonObject.optString("order_id");
            int coins = jsonObject.optInt("coins");
            int type;
            if (order_state == SUCCES) {
                create_time = jsonObject.optString("pay_time");
                type = 2;
            } else if (order_state == READY) {
                type = 0;
            } else {
                type = 1;
            }

            WithdrawBean withdrawBean = new WithdrawBean(0, coins, type, create_time, order_id);
            JiController.getsInstance().recordWithdraw(withdrawBean);
        }
    }

    /**
     * Implemented by listeners that react when synced data, coins or user info change;
     * notifyCallBack always invokes it on the main thread.
     */
    public interface ICallBack {
        void onDataSyn();
    }

}
