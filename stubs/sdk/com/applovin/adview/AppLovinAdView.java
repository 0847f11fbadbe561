/*
 * Stand-in for the AppLovin SDK's banner AppLovinAdView. A load reports a received ad, or error
 * 204 while AppLovinSdk.noFill is set; a loaded ad is displayed while the view is attached to a
 * window and hidden when it leaves. A tap is the ad's click. All posted to the main looper.
 */
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinAdView extends FrameLayout {
    private final AppLovinAdSize adSize;
    private AppLovinAdLoadListener loadListener;
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdClickListener clickListener;
    private AppLovinAd ad;

    public AppLovinAdView(AppLovinAdSize adSize, Context context) {
        super(context);
        this.adSize = adSize;
        // In this stub a tap anywhere on the view is the loaded ad's click, reported only once an
        // ad has been received.
        setOnClickListener(v -> {
            AppLovinAd clickedAd = ad;
            AppLovinAdClickListener listener = clickListener;
            if (clickedAd != null && listener != null) {
                post(() -> listener.adClicked(clickedAd));
            }
        });
    }

    public void setAdLoadListener(AppLovinAdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener displayListener) {
        this.displayListener = displayListener;
    }

    public void setAdClickListener(AppLovinAdClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Nothing is rendered into the view here, unlike the real SDK; the stub ad service fills at
     * once unless AppLovinSdk.noFill is set.
     */
    public void loadNextAd() {
        AppLovinSdk.getInstance(getContext()).getAdService().loadNextAd(adSize, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd received) {
                ad = received;
                loadListener.adReceived(received);
                if (isAttachedToWindow()) {
                    display(true);
                }
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                loadListener.failedToReceiveAd(errorCode);
            }
        });
    }

    public void destroy() {
        ad = null;
        displayListener = null;
        clickListener = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        display(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        display(false);
        super.onDetachedFromWindow();
    }

    private void display(boolean shown) {
        AppLovinAd shownAd = ad;
        AppLovinAdDisplayListener listener = displayListener;
        if (shownAd != null && listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (shown) {
                    listener.adDisplayed(shownAd);
                } else {
                    listener.adHidden(shownAd);
                }
            });
        }
    }
}
