// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads; the served
// versions lack its API classes): only the members this project calls. It answers as a network
// with an ad to show: every load succeeds, and a show reports shown, impression, (reward) and
// dismissed. Callbacks come on the main thread.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
