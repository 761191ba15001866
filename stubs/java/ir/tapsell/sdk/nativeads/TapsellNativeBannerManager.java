// Stand-in for the legacy Tapsell SDK (ir.tapsell.sdk:tapsell-sdk-android, not served by the
// registry): only the members this project calls. It answers as a network with an ad to show:
// every request is filled, and a shown ad is watched to the end. Callbacks come on the main thread.
package ir.tapsell.sdk.nativeads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ir.tapsell.sdk.TapsellAdRequestListener;

import java.util.UUID;

/** Native banners: requests give ad ids; a manager inflates the template and binds an ad to it. */
public class TapsellNativeBannerManager {
    private final NativeViews views;
    private final NativeAdShowListener showListener;
    private final View root;

    private TapsellNativeBannerManager(NativeViews views, NativeAdShowListener showListener, View root) {
        this.views = views;
        this.showListener = showListener;
        this.root = root;
    }

    public static void getAd(Context context, String zoneId, TapsellAdRequestListener listener) {
        getMultipleAds(context, zoneId, 1, listener);
    }

    public static void getMultipleAds(Context context, String zoneId, int count, TapsellAdRequestListener listener) {
        for (int i = 0; i < count; i++) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> listener.onAdAvailable(UUID.randomUUID().toString()));
        }
    }

    public static void bindAd(Activity activity, TapsellNativeBannerManager manager, String zoneId, String adId) {
        manager.views.bind(manager.root, v -> {
            if (manager.showListener != null) manager.showListener.onAdClicked();
        });
    }

    public static class Builder {
        private final NativeViews views = new NativeViews();
        private ViewGroup parent;
        private NativeAdShowListener showListener;

        public Builder setParentView(ViewGroup parent) {
            this.parent = parent;
            return this;
        }

        public Builder withShowListener(NativeAdShowListener listener) {
            showListener = listener;
            return this;
        }

        public Builder setContentViewTemplate(int layout) {
            views.template = layout;
            return this;
        }

        public Builder setBannerId(int id) {
            return this;
        }

        public Builder setLogoId(int id) {
            return this;
        }

        public Builder setTitleId(int id) {
            views.titleId = id;
            return this;
        }

        public Builder setDescriptionId(int id) {
            views.descriptionId = id;
            return this;
        }

        public Builder setCTAButtonId(int id) {
            views.ctaButtonId = id;
            return this;
        }

        public Builder setSponsoredId(int id) {
            views.sponsoredId = id;
            return this;
        }

        public TapsellNativeBannerManager inflateTemplate(Context context) {
            return new TapsellNativeBannerManager(views, showListener, views.inflate(context, parent));
        }
    }
}
