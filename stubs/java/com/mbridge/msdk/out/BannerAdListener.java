// Stand-in for the Mintegral SDK (com.mbridge.msdk, not served by the registry): only the members
// this project calls. It answers as a network with an ad to show: every load succeeds, and a show
// reports the ad shown, watched to the end and closed. Callbacks come on the main thread.
package com.mbridge.msdk.out;

public interface BannerAdListener {
    void onLoadFailed(MBridgeIds ids, String message);

    void onLoadSuccessed(MBridgeIds ids);

    void onLogImpression(MBridgeIds ids);

    void onClick(MBridgeIds ids);

    void onLeaveApp(MBridgeIds ids);

    void showFullScreen(MBridgeIds ids);

    void closeFullScreen(MBridgeIds ids);

    void onCloseBanner(MBridgeIds ids);
}
