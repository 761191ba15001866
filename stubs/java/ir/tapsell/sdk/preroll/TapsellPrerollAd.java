// Stand-in for the legacy Tapsell SDK (ir.tapsell.sdk:tapsell-sdk-android, not served by the
// registry): only the members this project calls. It answers as a network with an ad to show:
// every request is filled, and a shown ad is watched to the end. Callbacks come on the main thread.
package ir.tapsell.sdk.preroll;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.media3.ui.PlayerView;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;

import ir.tapsell.sdk.preroll.ima.ImaAdsLoader;

/** A pre-roll for the app's player: building it creates its ads loader and hands it to the listener. */
public class TapsellPrerollAd {
    private final ImaAdsLoader adsLoader = new ImaAdsLoader();

    private TapsellPrerollAd() {
    }

    public void destroy() {
        adsLoader.release();
    }

    public void destroyAd() {
        destroy();
    }

    public static class Builder {
        private TapsellPrerollAdsLoaderListener adsLoaderListener;

        public Builder(Context context) {
        }

        public Builder setVideoPath(String videoPath) {
            return this;
        }

        public Builder setVideoPlayer(PlayerView playerView) {
            return this;
        }

        public Builder setAdContainer(ViewGroup container) {
            return this;
        }

        public Builder setCompanionContainer(ViewGroup container) {
            return this;
        }

        public Builder addEventListener(AdEvent.AdEventListener listener) {
            return this;
        }

        public Builder addErrorListener(AdErrorEvent.AdErrorListener listener) {
            return this;
        }

        public Builder addAdsLoaderListener(TapsellPrerollAdsLoaderListener listener) {
            adsLoaderListener = listener;
            return this;
        }

        public TapsellPrerollAd build() {
            TapsellPrerollAd ad = new TapsellPrerollAd();
            if (adsLoaderListener != null) {
                TapsellPrerollAdsLoaderListener l = adsLoaderListener;
                new Handler(Looper.getMainLooper()).post(() -> l.onAdsLoaderCreated(ad.adsLoader));
            }
            return ad;
        }
    }
}
