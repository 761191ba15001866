// Stand-in for the legacy Tapsell SDK (ir.tapsell.sdk:tapsell-sdk-android, not served by the
// registry): only the members this project calls. It answers as a network with an ad to show:
// every request is filled, and a shown ad is watched to the end. Callbacks come on the main thread.
package ir.tapsell.sdk.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TapsellNativeVideoAdLoader {
    private TapsellNativeVideoAdLoader() {
    }

    public static class Builder {
        private final NativeViews views = new NativeViews();

        public Builder setContentViewTemplate(int layout) {
            views.template = layout;
            return this;
        }

        public Builder setMuteVideoBtnEnabled(boolean enabled) {
            return this;
        }

        public Builder setMuteVideo(boolean mute) {
            return this;
        }

        public Builder setFullscreenBtnEnabled(boolean enabled) {
            return this;
        }

        public Builder setAutoStartVideoOnScreenEnabled(boolean enabled) {
            return this;
        }

        public Builder setCTAButtonId(int id) {
            views.ctaButtonId = id;
            return this;
        }

        public Builder setDescriptionId(int id) {
            views.descriptionId = id;
            return this;
        }

        public Builder setLogoId(int id) {
            return this;
        }

        public Builder setSponsoredId(int id) {
            views.sponsoredId = id;
            return this;
        }

        public Builder setTitleId(int id) {
            views.titleId = id;
            return this;
        }

        public Builder setVideoId(int id) {
            return this;
        }

        public void loadAd(Context context, String zoneId, TapsellNativeVideoAdLoadListener listener) {
            loadMultipleAds(context, zoneId, 1, listener);
        }

        public void loadMultipleAds(Context context, String zoneId, int count, TapsellNativeVideoAdLoadListener listener) {
            Handler handler = new Handler(Looper.getMainLooper());
            for (int i = 0; i < count; i++) {
                handler.post(() -> listener.onRequestFilled(new TapsellNativeVideoAd(context, views)));
            }
        }
    }
}
