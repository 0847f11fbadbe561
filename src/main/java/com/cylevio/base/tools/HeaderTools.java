package com.cylevio.base.tools;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.RequestBody;

/**
 * What the pay server expects around each request: the device section, the signature headers and
 * the form body.
 */
public class HeaderTools {

    public static JSONObject getDeviceInfo(Context context) throws JSONException {
        String packageName = context.getPackageName();
        JSONObject info = new JSONObject();
        info.put("package_name", packageName);
        info.put("version_name", AppInfo.getVersionName(context, packageName));
        info.put("version_code", AppInfo.getVersionCode(context, packageName));
        info.put("device_id", DeviceIdUtils.getAndroidId(context));
        info.put("model", Build.MODEL);
        info.put("os_version", Build.VERSION.RELEASE);
        info.put("language", Locale.getDefault().getLanguage());
        return info;
    }

    /**
     * "sign" is the MD5 of the body (and of the "timestamp" header after it, when sent).
     */
    public static Headers buildSignHeaders(String body, boolean withTimestamp) {
        Headers.Builder builder = new Headers.Builder();
        String signed = body;
        if (withTimestamp) {
            String timestamp = String.valueOf(System.currentTimeMillis());
            builder.add("timestamp", timestamp);
            signed = body + timestamp;
        }
        return builder.add("sign", HashUtils.md5(signed)).build();
    }

    /**
     * The body is already URL-encoded and goes as the form field "data".
     */
    public static RequestBody buildFormBody(String encodedBody) {
        return new FormBody.Builder().addEncoded("data", encodedBody).build();
    }
}
