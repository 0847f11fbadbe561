/*
 * Stand-in for Fabric's Crashlytics kit; there is no crash server here.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
