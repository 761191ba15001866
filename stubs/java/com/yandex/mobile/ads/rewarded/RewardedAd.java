// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads, not served by the registry): only
// the members this project calls. It answers as a network with an ad to show: every load succeeds,
// and a show reports shown, impression, (reward) and dismissed. Callbacks come on the main thread.
package com.yandex.mobile.ads.rewarded;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;

/** A loaded ad; it can be shown once. */
public class RewardedAd {
    private RewardedAdEventListener listener;
    private boolean shown;

    RewardedAd() {
    }

    public void setAdEventListener(RewardedAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            RewardedAdEventListener l = listener;
            if (l == null) return;
            if (shown) {
                l.onAdFailedToShow(new AdError("Ad was already shown"));
                return;
            }
            shown = true;
            l.onAdShown();
            l.onAdImpression(new ImpressionData(null));
            l.onRewarded(new Reward(1, "coin"));
            l.onAdDismissed();
        });
    }
}
