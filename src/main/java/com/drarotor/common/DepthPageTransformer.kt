package com.drarotor.common

import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * The page leaving to the left slides out as usual; the page coming from the right stays in
 * place behind it, fading in and growing from MIN_SCALE to full size.
 */
class DepthPageTransformer : ViewPager.PageTransformer {
    private val MIN_SCALE = 0.75f

    override fun transformPage(view: View, position: Float) {
        when {
            position < -1 -> { // [-Infinity,-1): off-screen to the left
                view.alpha = 0f
            }
            position <= 0 -> { // [-1,0]: the default slide
                view.alpha = 1f
                view.translationX = 0f
                view.scaleX = 1f
                view.scaleY = 1f
            }
            position <= 1 -> { // (0,1]: fade out and counteract the slide
                view.alpha = 1 - position
                view.translationX = view.width * -position
                val scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position))
                view.scaleX = scaleFactor
                view.scaleY = scaleFactor
            }
            else -> { // (1,+Infinity]: off-screen to the right
                view.alpha = 0f
            }
        }
    }
}
