/*
 * Catalogues every supported ad format as a constant tied to its ad network and a configuration
 * name, and converts between those names and the constants. getAdStyle resolves a name; banner
 * names with a size suffix fold into their base banner style. The parse*BannerSize methods turn
 * those suffixed names into each network library's size object, and getBannerName goes the other
 * way, so names round-trip through both. Predicates group the constants by network and by format
 * (banner, interstitial, native, rewarded video), and the getAll* methods return new per-network
 * sets.
 */
package com.cylevio.core.ads;

import android.text.TextUtils;

import com.applovin.sdk.AppLovinAdSize;
import com.facebook.ads.AdSize;
import com.vungle.warren.AdConfig;

import java.util.HashSet;
import java.util.Set;

/**
 * The second constructor argument is the configuration name that getName, toString and getAdStyle
 * work with. It can differ from the constant name, as the interstitial entries show.
 */
public enum Style
{
    /***********FB***************/
    fb_banner(Style.Source.fb, "fb_banner"),
    /**
     * Named "fb_full", not "fb_interstitial", so getAdStyle only recognizes the former; the same
     * pattern holds for the other *_interstitial constants.
     */
    fb_interstitial(Style.Source.fb, "fb_full"),
    fb_native(Style.Source.fb, "fb_native"),
    fb_native_banner(Style.Source.fb, "fb_native_banner"), //FB_NATIVE_BANNER功能，用原生广告显示Banner广告的样式
    fb_rewards_vedio(Style.Source.fb, "fb_rewards_vedio"),

    /***********ADMOB***************/
    admob_banner(Style.Source.admob, "admob_banner"),
    admob_native(Style.Source.admob, "admob_native"),
    admob_interstitial(Style.Source.admob, "admob_full"),
    admob_rewards_vedio(Style.Source.admob, "admob_rewards_vedio"),

    /***********MOPUB***************/
    mopub_banner(Style.Source.mopub, "mopub_banner"),
    mopub_native(Style.Source.mopub, "mopub_native"),
    mopub_interstitial(Style.Source.mopub, "mopub_full"),
    mopub_rewards_vedio(Style.Source.mopub, "mopub_rewards_vedio"),

    /***********UNITY***************/
    unity_rewards_vedio(Style.Source.unity, "unity_rewards_vedio"),
    unity_vedio(Style.Source.unity, "unity_vedio"),
    /**
     * Configuration name "unity_full_video"; the MTG and Vungle interstitial videos follow the
     * same *_full_video pattern.
     */
    unity_interstitial_video(Style.Source.unity, "unity_full_video"),

    /***********UPLTV***************/
    upltv_reward(Style.Source.upltv, "upltv_rewards_vedio"),

    /***********APPLOVIN***************/
    applovin_banner(Style.Source.applovin, "applovin_banner"),
    applovin_native(Style.Source.applovin, "applovin_native"),
    applovin_interstitial(Style.Source.applovin, "applovin_full"),
    applovin_rewards_vedio(Style.Source.applovin, "applovin_rewards_vedio"),

    /***********MTG***************/
    mtg_native(Style.Source.mtg, "mtg_native"),
    mtg_interstitial(Style.Source.mtg, "mtg_full"),
    mtg_interstitial_video(Style.Source.mtg, "mtg_full_video"),

    /***********vungle***************/
    vungle_banner(Style.Source.vungle, "vungle_banner"),
    vungle_mrec(Style.Source.vungle, "vungle_mrec"),
    vungle_interstitial_video(Style.Source.vungle, "vungle_full_video"),
    vungle_rewards_vedio(Style.Source.vungle, "vungle_rewards_vedio"),

    /**
     * Fallback that getAdStyle returns for null or unrecognized names. It has no Source, so
     * getSourceId reports 0 for it.
     */
    unknown(null, "unknown");

    /**
     * 广告来源
     */
    public enum Source
    {
        /**
         * Each source has a display name, written in mixed case as shown, and a short id returned
         * by getSourceId. The ids run 1, 2, 3, 5, 6, 7, 8, 9.
         */
        fb("fb", (short) 0x1), admob("ADMOB", (short) 0x2), mopub("MOPUB", (short) 0x3), unity("UNITY", (short) 0x5), upltv(
                "UPLTV",
                (short) 0x6), applovin("APPLOVIN", (short) 0x7), mtg("MTG", (short) 0x8), vungle("vungle",
                (short) 0x9);

        private String name;

        private short sourceId;

        Source(String name, short sourceId)
        {
            this.name = name;
            this.sourceId = sourceId;
        }
    }

    /**
     * Null only for unknown; every other constant passes a Source.
     */
    private Source source;

    /**
     * Configuration name, distinct from the constant name returned by name().
     */
    private String name;

    Style(Source source, String name)
    {
        this.source = source;
        this.name = name;
    }

    /**
     * Every constant passes a non-empty name, so the empty-string fallback only comes into play
     * for a null name.
     */
    public String getName()
    {
        return (TextUtils.isEmpty(name)) ? "" : name;
    }

    /**
     * Returns null for unknown, so callers should test Style.isEmpty first.
     */
    public Source getSource()
    {
        return source;
    }

    /**
     * 是否是FB的广告
     */
    public boolean isFbAd()
    {
        // Covers all five FB constants, including fb_native_banner.
        return this.isFbBanner() || isFbNativeBanner() || isFbInterstitial() || isFbNative() || isFbRewardsVedio();
    }

    /**
     * 是否是admob的广告
     */
    public boolean isAdmobAd()
    {
        // Covers the four admob constants: banner, interstitial, native and rewarded video.
        return this.isAdmobBanner() || isAdmobInterstitial() || isAdmobNative() || isAdmobRewardsVedio();
    }

    public boolean isMopubAd()
    {
        // Covers all four mopub constants.
        return this.isMopubBanner() || isMopubInterstitial() || isMopubNative() || isMopubRewardsVedio();
    }

    public boolean isApplovin()
    {
        // Covers all four applovin constants.
        return this.isApplovinBanner() || this.isApplovinNative() || this.isApplovinInterstitial() || this.isApplovinRewardsVedio();
    }

    public boolean isMtg()
    {
        // Covers all three MTG constants.
        return this.isMtgNative() || this.isMtgInterstitial() || this.isMtgInterstitialVideo();
    }

    public boolean isUnityAd()
    {
        // unity_vedio also matches through isUnityRewardsVedio, so all three Unity constants count
        // here.
        return this.isUnityInterstitialVideo() || this.isUnityRewardsVedio();
    }

    public boolean isUPLTVAd()
    {
        // upltv_reward is the only constant of this source.
        return this.isUPLTVRewardsVedio();
    }

    public boolean isVungle()
    {
        // Covers all four Vungle constants, including banner and mrec.
        return this.isVungleInterstitialVideo() || this.isVungleRewardVideo() || this.isVungleBanner() || this.isVungleMrec();
    }

    public boolean isVungleVideo()
    {
        // Only Vungle's two full-screen video formats; banner and mrec are left out.
        return this.isVungleInterstitialVideo() || this.isVungleRewardVideo();
    }

    /**
     * unit id所对应 fb_banner
     */
    public boolean isFbBanner()
    {
        return (this == fb_banner);
    }

    /**
     * unit id所对应 admob_banner
     */
    public boolean isAdmobBanner()
    {
        return (this == admob_banner);
    }

    public boolean isFbNativeBanner()
    {
        return (this == fb_native_banner);
    }

    public boolean isMopubBanner()
    {
        return (this == mopub_banner);
    }



    /**
     * unit id所对应 fb_interstitial
     */
    public boolean isFbInterstitial()
    {
        return (this == fb_interstitial);
    }

    /**
     * unit id所对应 admob_interstitial
     */
    public boolean isAdmobInterstitial()
    {
        return (this == admob_interstitial);
    }

    public boolean isMopubInterstitial()
    {
        return (this == mopub_interstitial);
    }


    /**
     * unit id所对应 fb_native
     */
    public boolean isFbNative()
    {
        return (this == fb_native);
    }

    /**
     * unit id所对应 admob_native
     */
    public boolean isAdmobNative()
    {
        return (this == admob_native);
    }

    public boolean isMopubNative()
    {
        return (this == mopub_native);
    }

    //有些广告有相同的类型，为了区分广告来源

    public boolean isAdmobRewardsVedio()
    {
        return (this == admob_rewards_vedio);
    }

    public boolean isMopubRewardsVedio()
    {
        return (this == mopub_rewards_vedio);
    }

    public boolean isFbRewardsVedio()
    {
        return (this == fb_rewards_vedio);
    }

    public boolean isUnityRewardsVedio()
    {
        // unity_vedio counts as a rewarded video here, so it also passes isRewardsVedioAd and
        // isUnityAd.
        return (this == unity_rewards_vedio || this == unity_vedio);
    }

    public boolean isUnityVedio()
    {
        // Narrower than isUnityRewardsVedio: only unity_vedio, not unity_rewards_vedio.
        return (this == unity_vedio);
    }

    public boolean isUPLTVRewardsVedio()
    {
        return (this == upltv_reward);
    }

    public boolean isApplovinRewardsVedio()
    {
        return (this == applovin_rewards_vedio);
    }

    public boolean isVungleRewardVideo()
    {
        return (this == vungle_rewards_vedio);
    }

    public boolean isMtgNative()
    {
        return (this == mtg_native);
    }

    public boolean isMtgInterstitial()
    {
        return (this == mtg_interstitial);
    }

    public boolean isMtgInterstitialVideo()
    {
        return (this == mtg_interstitial_video);
    }

    public boolean isApplovinBanner()
    {
        return (this == applovin_banner);
    }

    public boolean isApplovinInterstitial()
    {
        return (this == applovin_interstitial);
    }

    public boolean isApplovinNative()
    {
        return this == applovin_native;
    }

    public boolean isVungleMrec()
    {
        return this == vungle_mrec;
    }

    public boolean isVungleBanner()
    {
        return this == vungle_banner;
    }

    public boolean isVungleInterstitialVideo()
    {
        return this == vungle_interstitial_video;
    }

    public boolean isUnityInterstitialVideo()
    {
        return this == unity_interstitial_video;
    }

    //一些归类的属性，用来管理广告

    /**
     * banner类广告
     *
     * @return boolean
     */
    public boolean isBannerAd()
    {
        // fb_native_banner counts as a banner here and as native in isNativeAd. vungle_mrec is in
        // neither group, though isVungle includes it.
        return isFbBanner() || isAdmobBanner() || isFbNativeBanner() || isMopubBanner() || isApplovinBanner() || isVungleBanner();
    }

    public boolean isInterstitial()
    {
        // Includes the MTG, Unity and Vungle video interstitials as well as the plain
        // interstitials of five networks.
        return isAdmobInterstitial() || isFbInterstitial() || isMopubInterstitial() || isApplovinInterstitial() || isMtgInterstitial()
                || isMtgInterstitialVideo() || isUnityInterstitialVideo() || isVungleInterstitialVideo();
    }

    public boolean isRewardsVedioAd()
    {
        // Seven networks; Unity contributes both unity_rewards_vedio and unity_vedio through
        // isUnityRewardsVedio.
        return isFbRewardsVedio() || isAdmobRewardsVedio() || isMopubRewardsVedio() || isUnityRewardsVedio() || isUPLTVRewardsVedio() ||
                isApplovinRewardsVedio() || isVungleRewardVideo();
    }

    public boolean isNativeAd()
    {
        // fb_native_banner appears here as well as in isBannerAd.
        return isFbNative() || isFbNativeBanner() || isAdmobNative() || isMopubNative() || isApplovinNative() || isMtgNative();
    }

    public boolean isFullAd() // 就广告的类型来定义
    {
        // Same set as isInterstitial without vungle_interstitial_video, so a Vungle interstitial
        // video counts as an interstitial but not as a full ad.
        return isFbInterstitial() || isMopubInterstitial() || isAdmobInterstitial() || isApplovinInterstitial() || isMtgInterstitial() ||
                isMtgInterstitialVideo() || isUnityInterstitialVideo();
    }

    /**
     * Name of the ad source.
     *
     * @return source name
     */
    public String getSourceName()
    {
        // Returns the Source display name as written, e.g. "ADMOB" for admob_native but "fb" for
        // fb_native.
        return source.name;
    }

    public short getSourceId()
    {
        // Example: mtg_native gives 8, vungle_mrec gives 9 and unknown gives 0.
        return source != null ? source.sourceId : 0;
    }

    @Override
    public String toString()
    {
        // Returns the configuration name, so for fb_interstitial this is "fb_full" and
        // Style.valueOf of it would find no constant. Use getAdStyle to turn the text back into a
        // style.
        return getName();
    }


    /**
     * Resolves a configuration name to a style and never returns null.
     */
    public static Style getAdStyle(String styleName)
    {
        if (styleName == null)
            return unknown;

        // A banner name may carry a size suffix; e.g. "admob_banner_300_250" resolves to
        // admob_banner. The exact match ignores case but startsWith does not, so
        // "ADMOB_BANNER_300_250" skips these branches and ends up as unknown.
        if (styleName.equalsIgnoreCase("fb_banner") || styleName.startsWith("fb_banner_"))
        {
            return fb_banner;
        }
        else if (styleName.equalsIgnoreCase("admob_banner") || styleName.startsWith("admob_banner_"))
        {
            return admob_banner;
        }
        else if (styleName.equalsIgnoreCase("mopub_banner") || styleName.startsWith("mopub_banner_"))
        {
            return mopub_banner;
        }
        else if (styleName.equalsIgnoreCase("applovin_banner") || styleName.startsWith("applovin_banner_"))
        {
            return applovin_banner;
        }
        else if (styleName.equalsIgnoreCase("vungle_banner") || styleName.startsWith("vungle_banner_"))
        {
            return Style.vungle_banner;
        }

        // Any other name must equal a configuration name, ignoring case. "fb_full" gives
        // fb_interstitial while "fb_interstitial" gives unknown, and "vungle_mrec", which the
        // vungle_banner_ prefix does not catch, is found here.
        for (Style style : Style.values())
        {
            if (style.getName().equalsIgnoreCase(styleName))
            {
                return style;
            }
        }

        return unknown;
    }

    /**
     * Treats null and unknown alike, so callers can guard with one check.
     */
    public static boolean isEmpty(Style style)
    {
        return style == null || style == unknown;
    }


    /**
     * Only the five exact names below give a size. Plain "fb_banner", any other suffix, and any
     * name not starting with lower-case "fb_banner" return null. The names are the ones
     * getBannerName produces for the same sizes.
     */
    public static AdSize parseFbBannerSize(String bannerName)
    {
        if (bannerName == null || !bannerName.startsWith("fb_banner"))
        {
            return null;
        }

        if (bannerName.equalsIgnoreCase("fb_banner_320_50"))
        {
            return AdSize.BANNER_320_50;
        }
        else if (bannerName.equalsIgnoreCase("fb_banner_height_50"))
        {
            return AdSize.BANNER_HEIGHT_50;
        }
        else if (bannerName.equalsIgnoreCase("fb_banner_height_90"))
        {
            return AdSize.BANNER_HEIGHT_90;
        }
        else if (bannerName.equalsIgnoreCase("fb_banner_height_250"))
        {
            return AdSize.RECTANGLE_HEIGHT_250;
        }
        else if (bannerName.equalsIgnoreCase("fb_banner_interstitial"))
        {
            return AdSize.INTERSTITIAL;
        }

        return null;
    }


    /**
     * Matches by reference against the libraries' predefined size objects. Any other instance of a
     * known size type, or an object of another type, gives "unknown"; null gives null. Each name
     * produced here is one that the matching parse method accepts.
     */
    public static String getBannerName(Object bannerSize)
    {
        if (bannerSize == null)
            return null;

        if (bannerSize instanceof AdSize)
        {
            AdSize fbSize = (AdSize) bannerSize;
            if (fbSize == AdSize.BANNER_320_50)
            {
                return "fb_banner_320_50";
            }
            else if (fbSize == AdSize.BANNER_HEIGHT_50)
            {
                return "fb_banner_height_50";
            }
            else if (fbSize == AdSize.BANNER_HEIGHT_90)
            {
                return "fb_banner_height_90";
            }
            else if (fbSize == AdSize.RECTANGLE_HEIGHT_250)
            {
                return "fb_banner_height_250";
            }
            else if (fbSize == AdSize.INTERSTITIAL)
            {
                return "fb_banner_interstitial";
            }

            return "unknown";
        }

        if (bannerSize instanceof com.google.android.gms.ads.AdSize)
        {
            // Each name written here is parsed back to the same object by parseAdmobBannerSize.
            com.google.android.gms.ads.AdSize padSize = (com.google.android.gms.ads.AdSize) bannerSize;
            if (padSize == com.google.android.gms.ads.AdSize.BANNER)
            {
                return "admob_banner_320_50";
            }
            else if (padSize == com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE)
            {
                return "admob_banner_300_250";
            }
            else if (padSize == com.google.android.gms.ads.AdSize.FULL_BANNER)
            {
                return "admob_banner_468_60";
            }
            else if (padSize == com.google.android.gms.ads.AdSize.LARGE_BANNER)
            {
                return "admob_banner_320_100";
            }
            else if (padSize == com.google.android.gms.ads.AdSize.LEADERBOARD)
            {
                return "admob_banner_728_90";
            }
            else if (padSize == com.google.android.gms.ads.AdSize.WIDE_SKYSCRAPER)
            {
                return "admob_banner_160_600";
            }
            else if (padSize == com.google.android.gms.ads.AdSize.SMART_BANNER)
            {
                return "admob_banner_smart_banner";
            }
            else if (padSize == com.google.android.gms.ads.AdSize.FLUID)
            {
                return "admob_banner_fluid";
            }
            else if (padSize == com.google.android.gms.ads.AdSize.zzup)
            {
                // Pairs with zzup in both directions; parseAdmobBannerSize maps
                // "admob_banner_50_50" back to it.
                return "admob_banner_50_50";
            }
            else if (padSize == com.google.android.gms.ads.AdSize.SEARCH)
            {
                return "admob_banner_search";
            }

            return "unknown";
        }

        if (bannerSize instanceof AppLovinAdSize)
        {
            // BANNER is written as "applovin_banner_350_50", which parseAppLovinBannerSize maps
            // back to BANNER, just as it does plain "applovin_banner".
            AppLovinAdSize lovinAdSize = (AppLovinAdSize) bannerSize;
            if (lovinAdSize == AppLovinAdSize.BANNER)
            {
                return "applovin_banner_350_50";
            }
            else if (lovinAdSize == AppLovinAdSize.INTERSTITIAL)
            {
                return "applovin_banner_full";
            }
            else if (lovinAdSize == AppLovinAdSize.MREC)
            {
                return "applovin_banner_300_250";
            }
            else if (lovinAdSize == AppLovinAdSize.LEADER)
            {
                return "applovin_banner_728_90";
            }
            else if (lovinAdSize == AppLovinAdSize.NATIVE)
            {
                return "applovin_banner_native";
            }

            return "unknown";
        }

        if (bannerSize instanceof com.vungle.warren.AdConfig.AdSize)
        {
            // A Vungle size other than these five drops through to the final "unknown".
            com.vungle.warren.AdConfig.AdSize vungleSize = (com.vungle.warren.AdConfig.AdSize) bannerSize;
            if (vungleSize == com.vungle.warren.AdConfig.AdSize.VUNGLE_MREC)
            {
                return "vungle_mrec";
            }
            else if (vungleSize == com.vungle.warren.AdConfig.AdSize.VUNGLE_DEFAULT)
            {
                // VUNGLE_DEFAULT is written as plain "vungle_banner", which parseVungleBannerSize
                // reads back as BANNER, not VUNGLE_DEFAULT.
                return "vungle_banner";
            }
            else if (vungleSize == com.vungle.warren.AdConfig.AdSize.BANNER)
            {
                return "vungle_banner_320_50";
            }
            else if (vungleSize == com.vungle.warren.AdConfig.AdSize.BANNER_SHORT)
            {
                return "vungle_banner_300_50";
            }
            else if (vungleSize == com.vungle.warren.AdConfig.AdSize.BANNER_LEADERBOARD)
            {
                return "vungle_banner_728_90";
            }
        }

        return "unknown";
    }

    /**
     * Requires a case-sensitive "admob_banner" prefix, then an exact name, ignoring case. Plain
     * "admob_banner" and unknown suffixes return null, so callers must supply their own default
     * size.
     */
    public static com.google.android.gms.ads.AdSize parseAdmobBannerSize(String styleName)
    {
        if (styleName == null || !styleName.startsWith("admob_banner"))
        {
            return null;
        }

        if (styleName.equalsIgnoreCase("admob_banner_320_50"))
        {
            return com.google.android.gms.ads.AdSize.BANNER;
        }
        else if (styleName.equalsIgnoreCase("admob_banner_300_250"))
        {
            return com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE;
        }
        else if (styleName.equalsIgnoreCase("admob_banner_468_60"))
        {
            return com.google.android.gms.ads.AdSize.FULL_BANNER;
        }
        else if (styleName.equalsIgnoreCase("admob_banner_320_100"))
        {
            return com.google.android.gms.ads.AdSize.LARGE_BANNER;
        }
        else if (styleName.equalsIgnoreCase("admob_banner_728_90"))
        {
            return com.google.android.gms.ads.AdSize.LEADERBOARD;
        }
        else if (styleName.equalsIgnoreCase("admob_banner_160_600"))
        {
            return com.google.android.gms.ads.AdSize.WIDE_SKYSCRAPER;
        }
        else if (styleName.equalsIgnoreCase("admob_banner_smart_banner"))
        {
            return com.google.android.gms.ads.AdSize.SMART_BANNER;
        }
        else if (styleName.equalsIgnoreCase("admob_banner_fluid"))
        {
            return com.google.android.gms.ads.AdSize.FLUID;
        }
        else if (styleName.equalsIgnoreCase("admob_banner_50_50"))
        {
            return com.google.android.gms.ads.AdSize.zzup;
        }
        else if (styleName.equalsIgnoreCase("admob_banner_search"))
        {
            return com.google.android.gms.ads.AdSize.SEARCH;
        }

        return null;
    }


    /**
     * Plain "applovin_banner" and "applovin_banner_350_50" both mean BANNER, and
     * "applovin_banner_mrec" is an alias for "applovin_banner_300_250". Other suffixes give null.
     */
    public static AppLovinAdSize parseAppLovinBannerSize(String styleName)
    {
        if (styleName == null || !styleName.startsWith("applovin_banner"))
            return null;

        if (styleName.equalsIgnoreCase("applovin_banner") || styleName.equalsIgnoreCase("applovin_banner_350_50"))
        {
            return AppLovinAdSize.BANNER;
        }
        else if (styleName.equalsIgnoreCase("applovin_banner_300_250") || styleName.equalsIgnoreCase("applovin_banner_mrec"))
        {
            return AppLovinAdSize.MREC;
        }
        else if (styleName.equalsIgnoreCase("applovin_banner_728_90"))
        {
            return AppLovinAdSize.LEADER;
        }
        else if (styleName.equalsIgnoreCase("applovin_banner_full"))
        {
            return AppLovinAdSize.INTERSTITIAL;
        }
        else if (styleName.equalsIgnoreCase("applovin_banner_native"))
        {
            return AppLovinAdSize.NATIVE;
        }

        return null;
    }

    /**
     * The prefix test is only "vungle", so "vungle_mrec" passes.
     */
    public static com.vungle.warren.AdConfig.AdSize parseVungleBannerSize(String styleName)
    {
        if (styleName == null || !styleName.startsWith("vungle"))
        {
            return null;
        }

        if (styleName.equalsIgnoreCase("vungle_mrec"))
        {
            return com.vungle.warren.AdConfig.AdSize.VUNGLE_MREC;
        }

        else if (styleName.equalsIgnoreCase("vungle_banner") || styleName.equalsIgnoreCase("vungle_banner_320_50"))
        {
            return com.vungle.warren.AdConfig.AdSize.BANNER;
        }

        else if (styleName.equalsIgnoreCase("vungle_banner_300_50"))
        {
            return com.vungle.warren.AdConfig.AdSize.BANNER_SHORT;
        }

        else if (styleName.equalsIgnoreCase("vungle_banner_728_90"))
        {
            return com.vungle.warren.AdConfig.AdSize.BANNER_LEADERBOARD;
        }

        // Every other Vungle-prefixed name, e.g. "vungle_full_video" or "vungle_banner_999", falls
        // back to VUNGLE_DEFAULT instead of null, unlike the other parse methods.
        return com.vungle.warren.AdConfig.AdSize.VUNGLE_DEFAULT;
    }

    /**
     * Each getAll* call builds a new HashSet, so a caller may change its result without affecting
     * later calls.
     */
    public static Set<Style> getAllAdmob()
    {

        Set<Style> admob = new HashSet<>();
        admob.add(Style.admob_banner);
        admob.add(Style.admob_native);
        admob.add(Style.admob_interstitial);
        admob.add(Style.admob_rewards_vedio);

        return admob;

    }

    public static Set<Style> getAllApplovin()
    {

        Set<Style> applovin = new HashSet<>();
        applovin.add(Style.applovin_banner);
        applovin.add(Style.applovin_native);
        applovin.add(Style.applovin_interstitial);
        applovin.add(Style.applovin_rewards_vedio);

        return applovin;

    }

    /**
     * Holds all five FB styles, including fb_native_banner.
     */
    public static Set<Style> getAllFb()
    {
        Set<Style> fb = new HashSet<>();
        fb.add(Style.fb_banner);
        fb.add(Style.fb_native);
        fb.add(Style.fb_interstitial);
        fb.add(Style.fb_native_banner);
        fb.add(Style.fb_rewards_vedio);

        return fb;
    }

    public static Set<Style> getAllMopub()
    {
        Set<Style> mopub = new HashSet<>();
        mopub.add(Style.mopub_banner);
        mopub.add(Style.mopub_native);
        mopub.add(Style.mopub_interstitial);
        mopub.add(Style.mopub_rewards_vedio);

        return mopub;
    }

    public static Set<Style> getAllMtg()
    {
        Set<Style> mtg = new HashSet<>();
        mtg.add(Style.mtg_native);
        mtg.add(Style.mtg_interstitial);
        mtg.add(Style.mtg_interstitial_video);

        return mtg;
    }


    /**
     * Includes unity_vedio along with the rewarded and interstitial video styles.
     */
    public static Set<Style> getAllUnity()
    {
        Set<Style> unity = new HashSet<>();
        unity.add(Style.unity_rewards_vedio);
        unity.add(Style.unity_vedio);
        unity.add(Style.unity_interstitial_video);

        return unity;
    }

    /**
     * A one-element set, since upltv_reward is the only style of this source.
     */
    public static Set<Style> getAllUpltv()
    {
        Set<Style> upltv = new HashSet<>();
        upltv.add(Style.upltv_reward);

        return upltv;
    }
}
