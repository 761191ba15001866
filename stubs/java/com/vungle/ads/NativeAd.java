// Stand-in for the Vungle (Liftoff) ads SDK v7 (com.vungle.ads, not served by the registry): only
// the members this project calls. It answers as a network with an ad to show: every load succeeds,
// and playing reports start, impression, (reward) and end. Callbacks come on the main thread.
package com.vungle.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vungle.ads.internal.ui.view.MediaView;

import java.util.Collection;

/** A native ad's assets; registering its views starts it, and a click on them is its click. */
public class NativeAd extends BaseAd {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public String getAppIcon() {
        return "";
    }

    public String getAdTitle() {
        return "Sample app";
    }

    public String getAdBodyText() {
        return "A sample app to install";
    }

    public String getAdSponsoredText() {
        return "Sponsored";
    }

    public String getAdCallToActionText() {
        return "Install";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public void registerViewForInteraction(FrameLayout container, MediaView mediaView, ImageView iconView, Collection<View> clickableViews) {
        if (clickableViews != null) {
            for (View view : clickableViews) {
                view.setOnClickListener(v -> {
                    if (getAdListener() != null) getAdListener().onAdClicked(this);
                });
            }
        }
        if (canPlayAd()) start();
    }

    public void unregisterView() {
        // Nothing is held for the registered views.
    }
}
