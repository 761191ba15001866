// Stand-in for the CardStackView library (com.yuyakaido.android:card-stack-view, not served by the registry):
// how CardStackView.swipe() moves the top card away.
package com.yuyakaido.android.cardstackview;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

public class SwipeAnimationSetting {

    private final Direction direction;
    private final int duration;
    private final Interpolator interpolator;

    private SwipeAnimationSetting(Direction direction, int duration, Interpolator interpolator) {
        this.direction = direction;
        this.duration = duration;
        this.interpolator = interpolator;
    }

    /**
     * These getters are package-private in this stub, whereas the library's class implements its
     * AnimationSetting interface and makes them public.
     */
    Direction getDirection() {
        return direction;
    }

    int getDuration() {
        return duration;
    }

    Interpolator getInterpolator() {
        return interpolator;
    }

    public static class Builder {
        private Direction direction = Direction.Right;
        private int duration = Duration.Normal.duration;
        private Interpolator interpolator = new AccelerateInterpolator();

        public Builder setDirection(Direction direction) {
            this.direction = direction;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder setInterpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public SwipeAnimationSetting build() {
            return new SwipeAnimationSetting(direction, duration, interpolator);
        }
    }
}
