package com.drarotor.customLibrary.charting.animation;

import android.animation.TimeInterpolator;

/**
 * Easing curves for chart animations.
 */
public final class Easing {

    public interface EasingFunction extends TimeInterpolator {
    }

    /**
     * Accelerates over the first half and decelerates over the second.
     */
    public static final EasingFunction EaseInOutQuad = input -> {
        float t = input * 2f;
        if (t < 1f) {
            return 0.5f * t * t;
        }
        t -= 1f;
        return -0.5f * (t * (t - 2f) - 1f);
    };

    private Easing() {
    }
}
