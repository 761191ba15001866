// Stand-in for the CardStackView library (com.yuyakaido.android:card-stack-view, not served by the registry):
// swipe animation lengths in ms.
package com.yuyakaido.android.cardstackview;

public enum Duration {
    Fast(150), Normal(300), Slow(600);

    public final int duration;

    Duration(int duration) {
        this.duration = duration;
    }
}
