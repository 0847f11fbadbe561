/*
 * Exercises AdManager slots end to end. Each test starts the app, asks a slot by position to show
 * or load, and waits until the listener has heard the expected callbacks. Heard turns every
 * callback into a string, so whole sequences can be compared at once. MobileAds.noFill and
 * AppLovinSdk.noFill are static switches that make those SDKs report no fill; the After method
 * clears both, because statics outlive a single test. The style names each test expects show which
 * adapter filled a position.
 */
package org.cocos2dx.cpp;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.sdk.AppLovinSdk;
import com.cylevio.core.ads.AdController;
import com.cylevio.core.ads.AdError2;
import com.cylevio.core.ads.AdListenerAdapter;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import defpackage.AdRefreshViewGroupLayout;
import defpackage.CombinationAdLayout;
import unnamed.AdManager;
import unnamed.RewardFlags;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ad positions of the product config, loaded through the waterfall with the ad order of the
 * backend stand-in (stubs/host/backend/ads/order/<moduleId>).
 */
@RunWith(RobolectricTestRunner.class)
public class AdFrameworkTest {

    /**
     * Records callbacks in arrival order: a load adds the style name, a reward adds its enabled
     * flag, and a failure adds the error code.
     */
    static class Heard extends AdListenerAdapter {
        final List<String> events = new ArrayList<>();

        @Override
        public void onAdFinish(AdController ad) {
            events.add("loaded " + ad.getStyle().getName());
        }

        @Override
        public void onAdShowed(AdController ad) {
            events.add("shown");
        }

        @Override
        public void onRewarded(AdController ad, RewardFlags flags) {
            events.add("rewarded " + flags.isEnabled());
        }

        @Override
        public void onAdClosed(AdController ad) {
            events.add("closed");
        }

        @Override
        public void onAdFail(AdError2 error) {
            events.add("failed " + error.getCode());
        }
    }

    /**
     * Each test sets this before calling show, because show binds the slot to it.
     */
    AppActivity activity;

    /**
     * Finds the slot for the position and attaches the activity, a fresh listener, the container
     * and the layout before showing. Full-screen positions pass a null container and layout 0. The
     * listener is returned so the caller can wait on its events.
     */
    Heard show(int position, ViewGroup container, int layoutId) {
        Heard heard = new Heard();
        AdManager.getInstance().findSlot(position).setActivity(activity).addListener(heard)
                .bindView(container, layoutId).show();
        return heard;
    }

    @After
    public void fill() {
        // Without this reset, a test that switched off fill would leave the next test with no
        // AdMob or AppLovin fill.
        MobileAds.noFill = false;
        AppLovinSdk.noFill = false;
    }

    @Test
    public void rewardedVideoLoadsThroughTheWaterfallShowsAndRewards() {
        activity = Launcher.start();
        Heard heard = show(2, null, 0);
        // The wait's result is not asserted; if the close never comes, the event comparison below
        // fails instead.
        Launcher.settleUntil(() -> heard.events.contains("closed"), 20000);

        // Facebook is skipped (no Facebook app), AdMob fills; the close loads the next one.
        assertEquals(asList("loaded admob_rewards_vedio", "shown", "rewarded true", "closed"), heard.events.subList(0, 4));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Exactly one ad-order request for module 202 was made, even though the close triggered a
        // reload.
        assertEquals(1, Backend.get().received("/ads/order/202").size());
    }

    @Test
    public void withNoFillTheWaterfallTriesTheNextAdapterThenFails() {
        activity = Launcher.start();
        // With AdMob reporting no fill, position 20 must be filled by AppLovin.
        MobileAds.noFill = true;
        Heard next = show(20, null, 0);
        Launcher.settleUntil(() -> next.events.contains("closed"), 20000);
        assertEquals(asList("loaded applovin_rewards_vedio", "shown", "rewarded true", "closed"), next.events.subList(0, 4));

        // With both switches on, no adapter fills, and the single event is the ADORDER_FULLY_USED
        // failure: no show or close follows.
        AppLovinSdk.noFill = true;
        Heard none = show(22, null, 0);
        Launcher.settleUntil(() -> !none.events.isEmpty(), 20000);
        assertEquals(asList("failed " + AdError2.ADORDER_FULLY_USED.getCode()), none.events);
    }

    @Test
    public void bannerRendersIntoTheBottomLayoutAndRefreshes() {
        activity = Launcher.start();
        // The banner is bound into the activity's bottom ad layout using the small refresh layout.
        Heard heard = show(1, activity.mBottomAdLayout, com.app.build.adc.R.layout.adc_refresh_small_layout);
        Launcher.settleUntil(() -> activity.mBottomAdLayout.getChildCount() > 0, 20000);
        AdRefreshViewGroupLayout first = (AdRefreshViewGroupLayout) activity.mBottomAdLayout.getChildAt(0);
        // The refresh layout wraps the AdMob AdView as its first child.
        assertTrue(first.getChildAt(0) instanceof AdView);

        // The layout's timer asks for a new banner after two minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(125));
        Launcher.settleUntil(() -> activity.mBottomAdLayout.getChildAt(0) != first, 20000);
        assertNotSame(first, activity.mBottomAdLayout.getChildAt(0));
        // The refresh produced a second load on the same listener and a new child replacing the
        // first.
        assertEquals(asList("loaded admob_banner", "loaded admob_banner"), heard.events);
    }

    @Test
    public void nativeAdBindsIntoTheCombinationLayout() {
        activity = Launcher.start();
        // This container is never attached to the window, yet the ad still binds into it.
        FrameLayout container = new FrameLayout(activity);
        Heard heard = show(5, container, com.st.rewardsdk.R.layout.ji_ad_big_banner_layout);
        // The wait ends only once the combination layout exists and its choice parent holds a
        // child, so the text checks below read bound views.
        Launcher.settleUntil(() -> container.getChildCount() > 0 && ((CombinationAdLayout) container.getChildAt(0)).choiceParent.getChildCount() > 0, 20000);

        CombinationAdLayout layout = (CombinationAdLayout) container.getChildAt(0);
        assertEquals("Test ad", ((TextView) layout.summaryView).getText().toString());
        assertEquals("Open", layout.callToActionView.getText().toString());
        assertEquals(asList("loaded admob_native", "shown"), heard.events);

        // Without AdMob's fill AppLovin fills, and Glide loads its icon and image from the backend.
        MobileAds.noFill = true;
        // Unlike the first container, this one is added to the activity's content, sized
        // match-parent wide and wrap-content high (-1, -2).
        FrameLayout shown = new FrameLayout(activity);
        activity.addContentView(shown, new ViewGroup.LayoutParams(-1, -2));
        Heard applovin = show(21, shown, com.st.rewardsdk.R.layout.ji_ad_big_banner_layout);
        // Both images must have drawables before the wait ends, which requires both downloads to
        // finish.
        assertTrue(Launcher.settleUntil(() -> shown.getChildCount() > 0 && ((CombinationAdLayout) shown.getChildAt(0)).bannerImage.getDrawable() != null
                && ((CombinationAdLayout) shown.getChildAt(0)).iconView.getDrawable() != null, 20000));
        assertEquals(asList("loaded applovin_native", "shown"), applovin.events);
        // Each image was requested from the backend exactly once.
        assertEquals(1, Backend.get().received("/applovin/icon.png").size());
        assertEquals(1, Backend.get().received("/applovin/image.png").size());
    }

    @Test
    public void initPreloadsTheInterstitialAndTheSplashShowsAfterItsLoad() {
        activity = Launcher.start();
        Heard inters = new Heard();
        Heard splash = new Heard();
        // The splash slot is only loaded here, so its listener's first event is the load.
        AdManager.getInstance().findSlot(8).setActivity(activity).addListener(splash).load();
        // Waits for two things: the interstitial that init preloaded becomes ready, and the splash
        // reports its load.
        Launcher.settleUntil(() -> AdManager.getInstance().isSlotReady(4) && !splash.events.isEmpty(), 20000);

        // This listener is added after the preload, so it never hears a load; its sequence starts
        // at shown.
        AdManager.getInstance().findSlot(4).setActivity(activity).addListener(inters).show();
        AdManager.getInstance().findSlot(8).show();
        Launcher.settleUntil(() -> inters.events.contains("closed") && splash.events.contains("closed"), 20000);
        assertEquals(asList("shown", "closed"), inters.events.subList(0, 2));
        // The splash listener was attached before the load, so its list holds load, show and
        // close.
        assertEquals(asList("loaded admob_full", "shown", "closed"), splash.events);
    }
}
