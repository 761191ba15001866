// Stand-in for the Vungle (Liftoff) ads SDK v7 (com.vungle.ads, not served by the registry): only
// the members this project calls. It answers as a network with an ad to show: every load succeeds,
// and playing reports start, impression, (reward) and end. Callbacks come on the main thread.
package com.vungle.ads;

public interface BaseAdListener {
    void onAdLoaded(BaseAd baseAd);

    void onAdStart(BaseAd baseAd);

    void onAdImpression(BaseAd baseAd);

    void onAdEnd(BaseAd baseAd);

    void onAdClicked(BaseAd baseAd);

    void onAdLeftApplication(BaseAd baseAd);

    void onAdFailedToLoad(BaseAd baseAd, VungleError adError);

    void onAdFailedToPlay(BaseAd baseAd, VungleError adError);
}
