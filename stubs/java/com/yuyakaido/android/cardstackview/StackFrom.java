// Stand-in for the CardStackView library (com.yuyakaido.android:card-stack-view, not served by the registry):
// which edge the cards below the top one peek out from.
package com.yuyakaido.android.cardstackview;

public enum StackFrom {
    None, Top, Bottom
}
