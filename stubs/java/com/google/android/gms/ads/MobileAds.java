// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads; the served
// versions lack its API classes): only the members this project calls. It answers as a network
// with an ad to show: every load succeeds, and a show reports shown, impression, (reward) and
// dismissed. Callbacks come on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public final class MobileAds {
    private MobileAds() {
    }

    /** Reports the SDK's own adapter ready. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        InitializationStatus status = new InitializationStatus(Collections.singletonMap(
                "com.google.android.gms.ads.MobileAds", new AdapterStatus(AdapterStatus.State.READY, "Ready", 0)));
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(status));
    }
}
