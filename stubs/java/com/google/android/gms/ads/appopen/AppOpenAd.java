// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads; the served
// versions lack its API classes): only the members this project calls. It answers as a network
// with an ad to show: every load succeeds, and a show reports shown, impression, (reward) and
// dismissed. Callbacks come on the main thread.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class AppOpenAd extends FullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        HANDLER.post(() -> callback.onAdLoaded(new AppOpenAd()));
    }

    public void show(Activity activity) {
        show(activity, null);
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
