// Stand-in for the Vungle (Liftoff) ads SDK v7 (com.vungle.ads, not served by the registry): only
// the members this project calls. It answers as a network with an ad to show: every load succeeds,
// and playing reports start, impression, (reward) and end. Callbacks come on the main thread.
package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** An ad of a placement: load() fills it, and it can be played once. */
public abstract class BaseAd {
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected final Context context;
    protected final String placementId;
    private BaseAdListener adListener;
    private boolean loaded;

    protected BaseAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public BaseAdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(BaseAdListener adListener) {
        this.adListener = adListener;
    }

    public void load() {
        handler.post(() -> {
            loaded = true;
            if (adListener != null) adListener.onAdLoaded(this);
        });
    }

    public boolean canPlayAd() {
        return loaded;
    }

    /** Reports the ad started and seen; the ad can't be played again. */
    protected void start() {
        loaded = false;
        if (adListener == null) return;
        adListener.onAdStart(this);
        adListener.onAdImpression(this);
    }
}
