/*
 * Gives screen size, physical inches, density and dp/px conversion, caching results in static
 * fields. getRealSize fills the real pixel size once, through a reflective call to
 * Display.getRealSize. If that call throws, it falls back to initDisplayMetrics. That method reads
 * the system DisplayMetrics and the platform navigation bar dimension once, guarded by the
 * initialized flag, and dpToPx, pxToDp and getDensityDpi run it lazily. The inch methods combine
 * the cached pixel size with the system xdpi and ydpi.
 */
package com.cylevio.base.tools;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

/**
 * 返回屏幕的一些信息函数。
 */

@SuppressWarnings("unused")
public class ScreenUtils {
    private static float density;
    private static int screenWidth = -1;
    private static int screenHeight = -1;
    private static int realWidth = -1;
    private static int realHeight = -1;
    private static int densityDpi;
    private static int navigationBarHeight = -1;
    /**
     * Set only at the end of initDisplayMetrics; every lazy caller checks it before reading
     * density or densityDpi.
     */
    private static boolean initialized = false;
    private static Point realSize;

    /**
     * The cached point is filled on the first call only. Each call returns a new Point copy, so a
     * caller cannot change the cache.
     */
    public static Point getRealSize(Context context) {
        Point point = new Point();
        WindowManager windowManager;
        if (realSize == null) {
            realSize = new Point();
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            try {
                Display defaultDisplay = windowManager.getDefaultDisplay();
                screenWidth = defaultDisplay.getWidth();
                screenHeight = defaultDisplay.getHeight();
                Method getRealSize = Class.forName("android.view.Display").getMethod("getRealSize", Point.class);
                getRealSize.invoke(defaultDisplay, realSize);
                realWidth = realSize.x;
                realHeight = realSize.y;
            } catch (Throwable e) {
                e.printStackTrace();
                if (!initialized) {
                    initDisplayMetrics();
                }

                realSize.x = realWidth;
                realSize.y = realHeight;
            }
        }

        point.x = realSize.x;
        point.y = realSize.y;

        return point;
    }

    /**
     * Physical width in inches is the real pixel width divided by the system horizontal dpi;
     * getYInches does the same with height and ydpi.
     */
    public static float getXInches(Context context) {
        return ScreenUtils.getRealSize(context).x / Resources.getSystem().getDisplayMetrics().xdpi;
    }

    public static float getYInches(Context context) {
        return ScreenUtils.getRealSize(context).y / Resources.getSystem().getDisplayMetrics().ydpi;
    }

    public static float getScreenInches(Context context) {
        // Truncates the diagonal to one decimal: 2.5 and 5.0 inches give sqrt(31.25) = 5.59, then
        // 55, then 5.5.
        int i = (int) (10.0 * Math.sqrt(getXInches(context) * getXInches(context) + getYInches(context) * getYInches(context)));
        return (float) (i / 10.0);
    }

    public static int getDensityDpi() {
        if (!initialized) {
            initDisplayMetrics();
        }
        return densityDpi;
    }


    /**
     * Synchronized, so concurrent first callers fill the fields one at a time; later calls skip it
     * through the initialized flag.
     */
    @SuppressWarnings("all")
    private static synchronized void initDisplayMetrics() {

        Resources resources = Resources.getSystem();
        DisplayMetrics dm = resources.getDisplayMetrics();

        density = dm.density;


        float scaleDensity = dm.scaledDensity;
        densityDpi = dm.densityDpi;

        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // getIdentifier returns 0 when the resource is missing; navigationBarHeight then keeps its
        // initial value.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (id > 0) {
            navigationBarHeight = resources.getDimensionPixelSize(id);
        }

        int status_bar_height = 0;
        int statusBarId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarId > 0) {
            status_bar_height = resources.getDimensionPixelSize(statusBarId);
        }

        realWidth = screenWidth;
        realHeight = screenHeight + navigationBarHeight;

        initialized = true;
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.625 gives 26.25 + 0.5 = 26.75, which
     * truncates to 26.
     */
    public static int dpToPx(float dp) {
        if (!initialized) {
            initDisplayMetrics();
        }
        return (int) (dp * density + 0.5f);
    }

    public static int pxToDp(float px) {
        if (!initialized) {
            initDisplayMetrics();
        }
        return (int) (px / density + 0.5f);
    }
}
