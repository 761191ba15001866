// Stand-in for the Mintegral SDK (com.mbridge.msdk, not served by the registry): only the members
// this project calls. It answers as a network with an ad to show: every load succeeds, and a show
// reports the ad shown, watched to the end and closed. Callbacks come on the main thread.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public class MBNewInterstitialHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MBridgeIds ids;
    private NewInterstitialListener listener;
    private boolean loaded;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            loaded = true;
            NewInterstitialListener l = listener;
            if (l == null) return;
            l.onLoadCampaignSuccess(ids);
            l.onResourceLoadSuccess(ids);
        });
    }

    /** Plays the ad to the end, logging the show where a real network opens its ad screen; a second show of the same ad fails. */
    public void show() {
        handler.post(() -> {
            NewInterstitialListener l = listener;
            if (l == null) return;
            if (!loaded) {
                l.onShowFail(ids, "No ad is loaded");
                return;
            }
            loaded = false;
            Log.i("MBridge", "Interstitial shown: " + ids);
            l.onAdShow(ids);
            l.onVideoComplete(ids);
            l.onAdClose(ids, new RewardInfo(true));
        });
    }
}
