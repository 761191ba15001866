// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads, not served by the registry): only
// the members this project calls. It answers as a network with an ad to show: every load succeeds,
// and a show reports shown, impression, (reward) and dismissed. Callbacks come on the main thread.
package com.yandex.mobile.ads.nativeads;

import android.view.View;
import android.widget.TextView;

import com.yandex.mobile.ads.common.ImpressionData;

/** A native ad; binding puts its assets in the given views, and that is its impression. */
public class NativeAd {
    private NativeAdEventListener listener;

    NativeAd() {
    }

    public void setNativeAdEventListener(NativeAdEventListener listener) {
        this.listener = listener;
    }

    public void bindNativeAd(NativeAdViewBinder binder) {
        setText(binder.titleView, "Sample app");
        setText(binder.bodyView, "A sample app to install");
        setText(binder.callToActionView, "Install");
        setText(binder.sponsoredView, "Ad");
        binder.nativeAdView.setOnClickListener(this::click);
        if (binder.callToActionView != null) binder.callToActionView.setOnClickListener(this::click);
        if (listener != null) listener.onImpression(new ImpressionData(null));
    }

    private void click(View view) {
        if (listener != null) listener.onAdClicked();
    }

    private static void setText(View view, String text) {
        if (view instanceof TextView) ((TextView) view).setText(text);
    }
}
