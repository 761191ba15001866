// Stand-in for the legacy Tapsell SDK (ir.tapsell.sdk:tapsell-sdk-android, not served by the
// registry): only the members this project calls. It answers as a network with an ad to show:
// every request is filled, and a shown ad is watched to the end. Callbacks come on the main thread.
package ir.tapsell.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public final class Tapsell {
    static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static String appKey;

    private Tapsell() {
    }

    public static void initialize(Application application, String appKey) {
        Tapsell.appKey = appKey;
    }

    /** Fills a full-screen ad of the zone; the listener gets the ad's id. */
    public static void requestAd(Context context, String zoneId, TapsellAdRequestListener listener) {
        HANDLER.post(() -> {
            if (appKey == null) listener.onError("Tapsell is not initialized");
            else listener.onAdAvailable(UUID.randomUUID().toString());
        });
    }

    /** Shows a filled full-screen ad to the end. */
    public static void showAd(Activity activity, String zoneId, String adId, TapsellAdShowListener listener) {
        HANDLER.post(() -> {
            listener.onOpened();
            listener.onRewarded(true);
            listener.onClosed();
        });
    }
}
