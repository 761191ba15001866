// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads, not served by the registry): only
// the members this project calls. It answers as a network with an ad to show: every load succeeds,
// and a show reports shown, impression, (reward) and dismissed. Callbacks come on the main thread.
package com.yandex.mobile.ads.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitializationCompleted);
    }

    public static void setUserConsent(boolean consent) {
    }

    public static void setLocationConsent(boolean consent) {
    }

    public static void enableLogging(boolean enabled) {
    }
}
