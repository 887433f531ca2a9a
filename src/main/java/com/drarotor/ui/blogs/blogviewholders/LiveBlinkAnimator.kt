/*
 * Makes an ImageView blink by animating its alpha from 0.2 to 1.0 and back, without end.
 */
package com.drarotor.ui.blogs.blogviewholders

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView

object LiveBlinkAnimator {
    fun startBlinking(view: ImageView) {
        createBlinkAnimator(view)
    }

    /**
     * REVERSE with an 800 ms duration makes one dim-to-bright-to-dim cycle take 1600 ms. Each call
     * starts a new animator that is not kept.
     */
    private fun createBlinkAnimator(liveBlogIndicator: ImageView) {
        liveBlogIndicator.let {
            ObjectAnimator.ofFloat(it, View.ALPHA, 0.2f, 1.0f).apply {
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.REVERSE
                duration = 800
                start()
            }
        }
    }
}
