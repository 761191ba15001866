// Stand-in for the Mintegral SDK (com.mbridge.msdk, not served by the registry): only the members
// this project calls. It answers as a network with an ad to show: every load succeeds, and a show
// reports the ad shown, watched to the end and closed. Callbacks come on the main thread.
package com.mbridge.msdk.out;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

/** A native ad's assets. The icon is not at hand until loaded. */
public class Campaign {
    private final String appName;
    private final String appDesc;
    private final String adCall;
    private Drawable iconDrawable;

    public Campaign(String appName, String appDesc, String adCall) {
        this.appName = appName;
        this.appDesc = appDesc;
        this.adCall = adCall;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getAdCall() {
        return adCall;
    }

    public Drawable getIconDrawable() {
        return iconDrawable;
    }

    public void loadIconUrlAsyncWithBlock(final OnImageLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            iconDrawable = new ColorDrawable(Color.GRAY);
            listener.loadSuccess(iconDrawable, 0);
        });
    }
}
