// Stand-in for the Vungle (Liftoff) ads SDK v7 (com.vungle.ads, not served by the registry): only
// the members this project calls. It answers as a network with an ad to show: every load succeeds,
// and playing reports start, impression, (reward) and end. Callbacks come on the main thread.
package com.vungle.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner: once loaded, its view shows the ad, and being attached is its start and impression. */
public class BannerAd extends BaseAd {
    private FrameLayout bannerView;

    public BannerAd(Context context, String placementId, BannerAdSize size) {
        super(context, placementId);
    }

    /** The ad's view; null until loaded and after finishAd(). */
    public FrameLayout getBannerView() {
        if (bannerView == null && canPlayAd()) {
            bannerView = new FrameLayout(context) {
                @Override
                protected void onAttachedToWindow() {
                    super.onAttachedToWindow();
                    if (canPlayAd()) start();
                }
            };
            bannerView.setContentDescription("Liftoff banner");
            bannerView.setOnClickListener(v -> {
                if (getAdListener() != null) getAdListener().onAdClicked(this);
            });
        }
        return bannerView;
    }

    public void finishAd() {
        bannerView = null;
        if (getAdListener() != null) getAdListener().onAdEnd(this);
    }
}
