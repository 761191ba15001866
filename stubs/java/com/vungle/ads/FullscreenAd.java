// Stand-in for the Vungle (Liftoff) ads SDK v7 (com.vungle.ads, not served by the registry): only
// the members this project calls. It answers as a network with an ad to show: every load succeeds,
// and playing reports start, impression, (reward) and end. Callbacks come on the main thread.
package com.vungle.ads;

import android.content.Context;

/** A full-screen ad: play() shows it to the end. */
public abstract class FullscreenAd extends BaseAd {
    protected FullscreenAd(Context context, String placementId, AdConfig adConfig) {
        super(context, placementId);
    }

    public void play() {
        handler.post(() -> {
            if (!canPlayAd()) {
                if (getAdListener() != null) getAdListener().onAdFailedToPlay(this, new VungleError("Ad is not loaded"));
                return;
            }
            start();
            onWatched();
            if (getAdListener() != null) getAdListener().onAdEnd(this);
        });
    }

    protected void onWatched() {
    }
}
