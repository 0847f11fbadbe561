package com.cylevio.base.tools;

import android.os.Build;

public class BuildCompat {
    /**
     * True on API 9 and later, which the ad SDKs need.
     */
    public static final boolean SDK_INT = Build.VERSION.SDK_INT >= 9;
}
