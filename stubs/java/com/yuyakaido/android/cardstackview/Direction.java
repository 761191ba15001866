// Stand-in for the CardStackView library (com.yuyakaido.android:card-stack-view, not served by the registry):
// the direction a card leaves the stack in.
package com.yuyakaido.android.cardstackview;

public enum Direction {
    Left, Right, Top, Bottom
}
