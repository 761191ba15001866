// Stand-in for the legacy Tapsell SDK (ir.tapsell.sdk:tapsell-sdk-android, not served by the
// registry): only the members this project calls. It answers as a network with an ad to show:
// every request is filled, and a shown ad is watched to the end. Callbacks come on the main thread.
package ir.tapsell.sdk.nativeads;

import android.content.Context;
import android.view.ViewGroup;

/** A native video ad: added to a parent it inflates its template; its video can pause and resume. */
public class TapsellNativeVideoAd {
    private final Context context;
    private final NativeViews views;
    private final AdWrapper adWrapper = new AdWrapper();
    private TapsellNativeVideoAdShowListener showListener;

    TapsellNativeVideoAd(Context context, NativeViews views) {
        this.context = context;
        this.views = views;
    }

    public static class AdWrapper {
        boolean paused;
        boolean videoStarted;

        public boolean isPaused() {
            return paused;
        }

        public boolean isVideoStarted() {
            return videoStarted;
        }
    }

    public AdWrapper getAdWrapper() {
        return adWrapper;
    }

    public void setShowListener(TapsellNativeVideoAdShowListener listener) {
        showListener = listener;
    }

    public void addToParentView(ViewGroup parent) {
        views.bind(views.inflate(context, parent), v -> {
            if (showListener != null) showListener.onAdClicked();
        });
        adWrapper.videoStarted = true;
    }

    public void pauseVideo() {
        adWrapper.paused = true;
    }

    public void resumeVideo() {
        adWrapper.paused = false;
    }
}
