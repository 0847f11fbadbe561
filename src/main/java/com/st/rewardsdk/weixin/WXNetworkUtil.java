/*
 * Sends the SDK's requests to the rewards server and fetches WeChat-side URLs, passing every
 * result to the WX manager from JiController instead of returning it. sendNetAPI builds a JSON
 * body from device info plus the caller's params, URL-encodes and signs it, and posts it through
 * OkHttp to the pay host. It then reports a WXNetBean tagged with the caller's type. getImage and
 * sendWxAPI each start an HttpsThread, which does a blocking GET on its own thread and reports a
 * WXBean through onWXCallBack, so results arrive later on background threads.
 */
package com.st.rewardsdk.weixin;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cylevio.base.tools.HeaderTools;
import com.cylevio.base.tools.LogUtils;
import com.cylevio.base.tools.UrlCodec;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.data.JiConfigLoader;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WXNetworkUtil {

    public final static String TAG = "WXNetworkUtil";
    /**
     * Every endpoint constant is built on this prefix, and payUrl swaps exactly this prefix, so a
     * URL built on another host is sent unchanged.
     */
    private static final String BASE_HOST = "https://api.rewards.example";

    public static final String ORDER_APPLY_DATA = BASE_HOST + "/order/apply";

    public static final String REFRESH_ORDER = BASE_HOST + "/order/wechat_order_list";
    public static final String UPLOAD_DATA = BASE_HOST + "/task/add";
    public static final String APPLY_DATA = BASE_HOST + "/reward/auto_apply";
    public static final String GET_DATA = BASE_HOST + "/cloud/user_info/get";
    public static final String SYNC_DATA = BASE_HOST + "/cloud/user_info/sync";

    /**
     * Each call builds a fresh client and posts asynchronously, and OkHttp runs the callback on
     * one of its own background threads, not the caller's.
     */
    private static void enqueue(Request.Builder builder, RequestBody body,
                                okhttp3.Callback callback) {
        Request request = builder.post(body).build();
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        okHttpClient.retryOnConnectionFailure();
        okHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * The pay server named by "pay_host" in the product config's ji_<pid>, in place of BASE_HOST.
     */
    private static String payUrl(Context context, String netUrl) {
        JSONObject config = JiConfigLoader.loadJiConfig(context);
        // Without a config the URL is used as given, and a config lacking pay_host leaves it
        // unchanged too, because BASE_HOST is the default.
        return config == null ? netUrl : netUrl.replace(BASE_HOST, config.optString("pay_host", BASE_HOST));
    }

    /**
     * Starts a one-shot HttpsThread, where msgTag picks both the read path in HttpsThread.run and
     * the tag on the delivered WXBean.
     */
    public static void getImage(final String netUrl, int msgTag) {
        HttpsThread httpsThread = new HttpsThread(netUrl, msgTag);
        httpsThread.start();
    }

    public static void sendNetAPI(Context context, Map<String, Object> params, final String
            netUrl, final int type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("basic", HeaderTools.getDeviceInfo(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Params are added after "basic", so a param with that key replaces the device info, and a
        // put that throws ends the loop, dropping the remaining params while earlier ones stay.
        try {
            Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> next = iterator.next();
                jsonObject.put(next.getKey(), next.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestString = jsonObject.toString();

        if (LogUtils.isEnabled()) {
            LogUtils.info(TAG, "请求参数=", requestString);
        }
        try {
            // If encoding throws, the plain JSON string is signed and sent instead.
            requestString = UrlCodec.encode(requestString, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The signature covers the encoded string, the same one buildFormBody puts in the body, so
        // signing has to come after the encoding step.
        Headers headers = HeaderTools.buildSignHeaders(requestString, true);
        final String url = payUrl(context, netUrl);
        if (LogUtils.isEnabled()) {
            LogUtils.info(TAG, "headers=", headers.toString());
            LogUtils.info(TAG, "加密后=请求参数=", requestString);
            LogUtils.info(TAG, "上报地址=", url);
        }
        RequestBody body = HeaderTools.buildFormBody(requestString);

        Request.Builder builder = new Request.Builder();
        builder.url(url).addHeader("Content-Type", "application/x-www-form-urlencoded")
                .headers(headers);
        enqueue(builder, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (LogUtils.isEnabled())
                    LogUtils.info(TAG, "上报失败=", e.toString());
                // A transport failure reports the exception text as a failed bean with the same
                // type.
                JiController.getsInstance().getWXManager().onNetCallBack(WXNetBean.create(type,
                        e.toString(), false));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                if (LogUtils.isEnabled())
                    LogUtils.info(TAG, "上报成功=", netUrl);
                if (responseStr != null) {
                    // Every double quote is removed before URL-decoding, so a reply sent as a
                    // quoted string decodes to bare text.
                    responseStr = responseStr.replace("\"", "");
                    try {
                        responseStr = UrlCodec.decode(responseStr, "UTF-8");
                        LogUtils.info(TAG, "上报成功--data=", responseStr);
                        JSONObject jsonObject = new JSONObject(responseStr);
                        String status = jsonObject.optString("status");
                        LogUtils.info(TAG, "status=", status);
                        // Only a parsed object whose status is exactly "success" counts. Any other
                        // status, or a decode or parse error, falls through to the failure report
                        // below, which carries responseStr in whatever stage it reached.
                        if (TextUtils.equals("success", status)) {
                            WXNetBean createResult = WXNetBean.create(type, responseStr, true);
                            JiController.getsInstance().getWXManager().onNetCallBack(createResult);
                            LogUtils.info(TAG, "解密后tt-responseStr=", responseStr);
                            return;
                        }
                    } catch (Exception ex) {
                        LogUtils.info(TAG, "解密后tt catch-responseStr=", ex.toString());
                    }
                }
                WXNetBean createResult = WXNetBean.create(type, responseStr, false);
                JiController.getsInstance().getWXManager().onNetCallBack(createResult);
            }
        });
    }

    /**
     * Does the same as getImage; the two differ only in the msgTag callers pass.
     */
    public static void sendWxAPI(final String netUrl, int msgTag) {
        HttpsThread httpsThread = new HttpsThread(netUrl, msgTag);
        httpsThread.start();
    }


    static class HttpsThread extends Thread {
        private String httpsUrl;
        private int msgTag;

        public HttpsThread(String netUrl, int msgTag) {
            this.httpsUrl = netUrl;
            this.msgTag = msgTag;
        }

        /**
         * Any status of 300 or above returns null rather than throwing, and WXBean.create then
         * receives that null.
         */
        private static byte[] httpURLConnectionGet(String urlString) throws Exception {
            URL url = new URL(urlString);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            if (conn == null) {
                Log.i("WXNetworkUtil", "open connection failed.");
            }
            if (conn.getResponseCode() >= 300) {
                conn.disconnect();
                Log.w("WXNetworkUtil", "dz[httpURLConnectionGet 300]");
                return null;
            }
            InputStream inStream = conn.getInputStream();
            byte[] data = readStream(inStream);
            conn.disconnect();
            return data;
        }

        /**
         * Copies the stream in 1024-byte chunks and closes both streams, so the caller must not
         * reuse inStream.
         */
        private static byte[] readStream(InputStream inStream) throws IOException {
            byte[] buffer = new byte[1024];
            int len = -1;
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            byte[] data = outStream.toByteArray();
            outStream.close();
            inStream.close();
            return data;
        }

        @Override
        public void run() {
            // Tag 5 takes the raw-bytes path, and every other tag expects a JSON body. On this
            // path an exception ends the thread with no log and no callback.
            if (msgTag == 5) {
                try {
                    byte[] data = httpURLConnectionGet(httpsUrl);
                    WXBean createResult = WXBean.create(msgTag, data);
                    JiController.getsInstance().getWXManager().onWXCallBack(createResult);
                } catch (Exception e) {
                }
            } else {
                try {
                    URL url = new URL(httpsUrl);
                    // The cast needs an https URL, and an http URL throws ClassCastException here,
                    // which the catch below logs without any callback.
                    HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
                    urlConnection.setAllowUserInteraction(false);
                    urlConnection.setInstanceFollowRedirects(true);
                    urlConnection.setRequestMethod("GET");
                    urlConnection.connect();
                    int code = urlConnection.getResponseCode();
                    // Only status 200 leads to a callback, and other codes end the thread
                    // silently.
                    if (code == 200) {
                        InputStream in = urlConnection.getInputStream();
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in,
                                "iso-8859-1"), 8);
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        while ((line = bufferedReader.readLine()) != null) {
                            // readLine drops line breaks, so each line is rejoined with "\n"
                            // before the whole text is parsed as one JSON object.
                            sb.append(line + "\n");
                        }
                        in.close();
                        String data = sb.toString();
                        WXBean createResult = WXBean.create(msgTag, new JSONObject(data));
                        JiController.getsInstance().getWXManager().onWXCallBack(createResult);
                    }
                } catch (Exception e) {
                    // getMessage() can be null, so the exception itself is logged as text.
                    Log.e("WXNetworkUtil", String.valueOf(e));
                }
            }
        }
    }
}
