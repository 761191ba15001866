// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads; the served
// versions lack its API classes): only the members this project calls. It answers as a network
// with an ad to show: every load succeeds, and a show reports shown, impression, (reward) and
// dismissed. Callbacks come on the main thread.
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

import java.util.Collections;

/** A native ad's assets; being set on a NativeAdView is its impression, a click on it its click. */
public class NativeAd {
    private final AdListener adListener;
    private OnPaidEventListener onPaidEventListener;

    public NativeAd(AdListener adListener) {
        this.adListener = adListener;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public static class Image {
        public Drawable getDrawable() {
            return new ColorDrawable(Color.GRAY);
        }
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo(Collections.emptyList());
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    public Image getIcon() {
        return new Image();
    }

    public String getHeadline() {
        return "Sample app";
    }

    public String getBody() {
        return "A sample app to install";
    }

    public MediaContent getMediaContent() {
        return new MediaContent();
    }

    public String getCallToAction() {
        return "Install";
    }

    public String getAdvertiser() {
        return "Sample advertiser";
    }

    void onShown() {
        if (adListener != null) adListener.onAdImpression();
    }

    void onClicked() {
        if (adListener != null) adListener.onAdClicked();
    }

    public void destroy() {
    }
}
