/*
 * Holds the ad SDK keys and zone IDs as string constants in two groups, the GLOBAL set and the _CB
 * set, plus an Appodeal key and a zone ID. Callers read them through the static getters, which
 * return only the GLOBAL constants. useAppodealSdk is hard-wired to false, so callers that check
 * it never take an Appodeal path.
 */
package com.lorrolin.studyroom.Helper;

public class AdHelper {
    // TAPSELL
    public static final String TAPSELL_FREE_COIN_ZONE_ID_REWARDED_VIDEO_GLOBAL = "5f3c2a9b7d1e4c6a8b0d2e41";
    public static final String TAPSELL_BREAK_ZONE_ID_REWARDED_VIDEO_GLOBAL = "5f3c2a9b7d1e4c6a8b0d2e42";
    public static final String TAPSELL_TOOLS_PAGE_ZONE_ID_STANDARD_BANNER_GLOBAL = "5f3c2a9b7d1e4c6a8b0d2e43";
    public static final String TAPSELL_GROUP_PAGE_ZONE_ID_STANDARD_BANNER_GLOBAL = "5f3c2a9b7d1e4c6a8b0d2e44";
    public static final String TAPSELL_RAQIB_YAP_PAGE_ZONE_ID_INTERSTITIAL_AD_GLOBAL = "5f3c2a9b7d1e4c6a8b0d2e45";
    public static final String TAPSELL_KEY_GLOBAL = "YOUR_TAPSELL_KEY_GLOBAL";

    // TAPSELL CAFE_BAZAAR
    public static final String TAPSELL_FREE_COIN_ZONE_ID_REWARDED_VIDEO_CB = "YOUR_TAPSELL_FREE_COIN_ZONE_ID_CB";
    public static final String TAPSELL_BREAK_ZONE_ID_REWARDED_VIDEO_CB = "YOUR_TAPSELL_BREAK_ZONE_ID_CB";
    public static final String TAPSELL_TOOLS_PAGE_ZONE_ID_STANDARD_BANNER_CB = "YOUR_TAPSELL_TOOLS_PAGE_ZONE_ID_CB";
    public static final String TAPSELL_GROUP_PAGE_ZONE_ID_STANDARD_BANNER_CB = "YOUR_TAPSELL_GROUP_PAGE_ZONE_ID_CB";
    public static final String TAPSELL_RAQIB_YAP_PAGE_ZONE_ID_INTERSTITIAL_AD_CB = "YOUR_TAPSELL_INTERSTITIAL_ZONE_ID_CB";
    public static final String TAPSELL_KEY_CB = "YOUR_TAPSELL_KEY_CB";

    // APPODEAL
    public static final String APPODEAL_KEY_GLOBAL = "YOUR_APPODEAL_KEY_GLOBAL";
    public final static String ZONE_ID = "YOUR_ZONE_ID";



    /**
     * Every zone-ID getter returns its GLOBAL constant directly, so switching to the _CB set means
     * changing each getter's return value.
     */
    public static String getTapselFreeCoinAdZoneId() {
        return TAPSELL_FREE_COIN_ZONE_ID_REWARDED_VIDEO_GLOBAL;
    }

    public static String getTapselBreakAdZoneId() {
        return TAPSELL_BREAK_ZONE_ID_REWARDED_VIDEO_GLOBAL;
    }

    public static String getTapselToolsPageStandardBannerZoneId() {
        return TAPSELL_TOOLS_PAGE_ZONE_ID_STANDARD_BANNER_GLOBAL;
    }

    public static String getTapselGroupPageStandardBannerZoneId() {
        return TAPSELL_GROUP_PAGE_ZONE_ID_STANDARD_BANNER_GLOBAL;
    }

    public static String getTapselInterstitialAdZoneId() {
        return TAPSELL_RAQIB_YAP_PAGE_ZONE_ID_INTERSTITIAL_AD_GLOBAL;
    }


    public static String getTapselKey() {
        return TAPSELL_KEY_GLOBAL;

    }

    /**
     * Constant false: this class has no setting or branch that can turn the Appodeal SDK on.
     */
    public static boolean useAppodealSdk() {
        return false;

    }
}
