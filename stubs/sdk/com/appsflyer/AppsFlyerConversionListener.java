/*
 * Stand-in for the AppsFlyer SDK's AppsFlyerConversionListener (4.x API). No conversion data is
 * ever delivered here, so it declares no callbacks.
 */
package com.appsflyer;

public interface AppsFlyerConversionListener {
}
