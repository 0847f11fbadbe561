/*
 * Base for the module's preference stores. The constructor asks the subclass for a file name and
 * opens one preference file that is not reset daily, throwing at once if the name is empty. Values
 * and keys pass through StringCodec with UTF-8 before storage and are decoded the same way on
 * read, and every codec helper is synchronized on the instance. Codec failures are printed and
 * turned into defaults, so callers get 0 for numbers and null for strings instead of an exception.
 */
package com.st.rewardsdk.luckmodule.base.data.sp;

import android.content.Context;
import android.text.TextUtils;

import com.cylevio.base.tools.LogUtils;
import com.cylevio.base.tools.PrefsEditor;
import com.cylevio.base.tools.PrefsHelper;
import com.cylevio.base.tools.StringCodec;

import java.util.concurrent.ConcurrentHashMap;

/**
 * base sp
 */

public abstract class BaseLuckySp implements IBaseLuckySp {

    public static final String TAG = "LuckyController";
    public static final String TAG_KEY = TAG+"Key";
    protected Context mApplicationContext;
    private PrefsEditor mModleNoClearSp;  //不需要每日重置的sp
    protected ConcurrentHashMap<String, String> KeyCache;
    private final String ENCOD_TYPE = "UTF-8";

    /**
     * getModleNoClearSpFileName is called from this constructor, so a subclass override runs
     * before that subclass's own field initializers and must not depend on them.
     */
    public BaseLuckySp(Context context) {
        mApplicationContext = context;
        KeyCache = new ConcurrentHashMap<>();
        String modelNoClearSpName = getModleNoClearSpFileName();
        if (TextUtils.isEmpty(modelNoClearSpName)) {
            throw new NullPointerException("缓存文件名称不能为空");
        }
        mModleNoClearSp = PrefsHelper.getPrefs(context, modelNoClearSpName);
    }

    /**
     * 永久使用的sp，不需要每日重置的sp
     */
    @Override
    public PrefsEditor getModleNoClearSp() {
        return mModleNoClearSp;
    }




    /**
     * Any decode or parse failure yields 0, so a stored 0 and an unreadable entry look the same to
     * the caller; decodeToLong behaves the same way.
     */
    protected synchronized int decodeToInt(String src) {
        int result = 0;
        try {
            result = Integer.parseInt(StringCodec.decode(src, ENCOD_TYPE));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    protected synchronized long decodeToLong(String src) {
        long result = 0;
        try {
            result = Long.parseLong(StringCodec.decode(src, ENCOD_TYPE));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    protected synchronized String decodeToString(String src) {
        String result = null;
        try {
            result = StringCodec.decode(src, ENCOD_TYPE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Each encode helper returns null if the codec throws, and callers must be ready for that.
     */
    protected synchronized String encodeInt(int src) {
        String result = null;
        try {
            result = StringCodec.encode(String.valueOf(src), ENCOD_TYPE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    protected synchronized String encodeLong(long src) {
        String result = null;
        try {
            result = StringCodec.encode(Long.toString(src), ENCOD_TYPE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    protected synchronized String encodeString(String src) {
        String result = null;
        try {
            result = StringCodec.encode(src, ENCOD_TYPE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Tries the cached key first, then the encoded key, then the original key if both are empty.
     * An encoded result is not written back into KeyCache here.
     */
    protected synchronized String getKey(String originKey) {
        String key = null;
        if (KeyCache != null) {
            key = KeyCache.get(originKey);
        }
        if (TextUtils.isEmpty(key)) {
            key = encodeString(originKey);
        }
        if (TextUtils.isEmpty(key)) {
            key = originKey;
        }else{
            LogUtils.debug(TAG_KEY, "Key加密： "+originKey+">> "+key);
        }
        return key;
    }
    protected abstract String getModleNoClearSpFileName();
}
