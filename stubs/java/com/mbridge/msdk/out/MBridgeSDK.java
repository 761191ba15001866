// Stand-in for the Mintegral SDK (com.mbridge.msdk, not served by the registry): only the members
// this project calls. It answers as a network with an ad to show: every load succeeds, and a show
// reports the ad shown, watched to the end and closed. Callbacks come on the main thread.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class MBridgeSDK {
    private int consentStatus = -1;

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    /** Succeeds when the map names an app id. */
    public void init(Map<String, String> configuration, Context context, final SDKInitStatusListener listener) {
        final boolean hasAppId = configuration != null && configuration.get("appId") != null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (hasAppId) listener.onInitSuccess();
            else listener.onInitFail("No app id");
        });
    }

    public void setConsentStatus(Context context, int status) {
        consentStatus = status;
    }
}
