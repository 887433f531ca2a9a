package com.drarotor.customLibrary.charting.animation

import android.animation.TimeInterpolator

/**
 * Easing curves for chart animations.
 */
object Easing {

    /** Speeds up over the first half, slows down over the second. */
    @JvmField
    val EaseInOutQuad = TimeInterpolator { t ->
        if (t < 0.5f) 2f * t * t else 1f - (-2f * t + 2f) * (-2f * t + 2f) / 2f
    }
}
