// Stand-in for the Mintegral SDK (com.mbridge.msdk, not served by the registry): only the members
// this project calls. It answers as a network with an ad to show: every load succeeds, and a show
// reports the ad shown, watched to the end and closed. Callbacks come on the main thread.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Loads native campaigns; a registered view's click is the ad's click, the first registration its impression. */
public class MBNativeHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Object> properties;
    private NativeListener.NativeAdListener listener;
    private boolean impressionLogged;

    public MBNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("placement_id", placementId);
        properties.put("unit_id", unitId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (listener == null) return;
            Object count = properties.get("ad_num");
            int num = count instanceof Integer ? (Integer) count : 1;
            List<Campaign> campaigns = new ArrayList<>();
            for (int i = 0; i < num; i++) campaigns.add(new Campaign("Sample app", "A sample app to install", "Install"));
            listener.onAdLoaded(campaigns, 0);
        });
    }

    public void registerView(View view, final Campaign campaign) {
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClick(campaign);
        });
        if (!impressionLogged) {
            impressionLogged = true;
            handler.post(() -> {
                if (listener != null) listener.onLoggingImpression(0);
            });
        }
    }

    public void release() {
        listener = null;
    }
}
