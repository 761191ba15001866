// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads; the served
// versions lack its API classes): only the members this project calls. It answers as a network
// with an ad to show: every load succeeds, and a show reports shown, impression, (reward) and
// dismissed. Callbacks come on the main thread.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** A loaded full-screen ad; it can be shown once. */
public abstract class FullScreenAd {
    protected static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private OnPaidEventListener onPaidEventListener;
    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    public ResponseInfo getResponseInfo() {
        return ResponseInfo.filled();
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /** Shows the ad to the end; [onWatched] runs before it is dismissed. */
    protected void show(Activity activity, Runnable onWatched) {
        HANDLER.post(() -> {
            FullScreenContentCallback c = fullScreenContentCallback;
            if (c == null) c = new FullScreenContentCallback() {
            };
            if (shown) {
                c.onAdFailedToShowFullScreenContent(new AdError(1, "The ad was already shown"));
                return;
            }
            shown = true;
            c.onAdShowedFullScreenContent();
            c.onAdImpression();
            if (onWatched != null) onWatched.run();
            c.onAdDismissedFullScreenContent();
        });
    }
}
