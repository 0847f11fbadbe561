/*
 * Works out where ad files are stored on device storage. Default paths are built from the external
 * storage root. init, on Honeycomb and later, bases the cache folder on the app's OBB directory
 * and keeps it in shared static state. getCacheDir returns that folder, or the external-root ad
 * cache if init was never called.
 */
package com.cylevio.core.ads;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class AdStoragePaths
{
    /**
     * Read once when the class loads; every default path below is built from it.
     */
    private static final String externalRoot = Environment.getExternalStorageDirectory().getPath();

    private static final String adCacheDir = externalRoot + "/Ads/adcach/ad/";

    // Config
    private static final String configDir = externalRoot + "/Ads/config/";

    private static final String imageCacheDir = externalRoot + "/Ads/adcach/Image/";

    /**
     * Shared by init and getCacheDir: init overwrites it on each call, while getCacheDir sets it
     * only while it is still null.
     */
    private static String cacheDir = null;

    private static String obbPath = null;

    /**
     * Looks the OBB directory up only while obbPath is empty. A found path is kept for later
     * calls. A failed lookup, by exception or by a null result, leaves obbPath null so the next
     * call tries again. Below Honeycomb it returns the cached value unchanged.
     */
    private static String resolveObbDir(Context context)
    {
        if (TextUtils.isEmpty(obbPath) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            File obb = null;
            try
            {
                obb = context.getApplicationContext().getObbDir();
            }
            catch (Throwable th)
            {
                th.printStackTrace();
            }
            obbPath = (obb != null) ? obb.getAbsolutePath() : null;
        }
        return obbPath;
    }

    /**
     * Example: with an OBB directory of /x, cacheDir becomes /x/Ads/advert/cacheFile/. Without
     * one, the external root takes its place.
     */
    public static void init(Context context)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            String obbDir = resolveObbDir(context);
            if (TextUtils.isEmpty(obbDir))
            {
                obbDir = externalRoot;
            }

            String configDir = obbDir + "/Ads/config/";
            cacheDir = obbDir + "/Ads/advert/cacheFile/";
            String imageCacheDir = obbDir + "/Ads/advert/cacheImage/";
        }
        else
        {
            cacheDir = adCacheDir;
        }
    }

    /**
     * Lazily falls back to the external-root ad cache, so the result is non-null whether or not
     * init ran first.
     */
    public static String getCacheDir()
    {
        if (cacheDir == null)
        {
            cacheDir = adCacheDir;
        }

        return cacheDir;
    }
}
