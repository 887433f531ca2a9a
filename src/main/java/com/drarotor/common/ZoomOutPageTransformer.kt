package com.drarotor.common

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class ZoomOutPageTransformer : ViewPager2.PageTransformer {
    private val MIN_SCALE = 0.85f
    private val MIN_ALPHA = 0.5f

    override fun transformPage(view: View, position: Float) {
        val pageWidth: Int = view.width
        val pageHeight: Int = view.height
        when {
            position < -1 -> { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.alpha = 0f
            }
            // The scale bottoms out at MIN_SCALE once |position| reaches 0.15, so most of the
            // swipe runs at the minimum size.
            position <= 1 -> { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                val scaleFactor = MIN_SCALE.coerceAtLeast(1 - Math.abs(position))
                // Example: at position 0.1 the scale is 0.9, so a 1000px-high page gets vertMargin
                // 50.
                val vertMargin = pageHeight * (1 - scaleFactor) / 2
                val horzMargin = pageWidth * (1 - scaleFactor) / 2
                // The sign of position picks the side the page is on, which sets how the margins
                // combine.
                view.translationX = if (position < 0) {
                    (horzMargin - vertMargin / 2)
                } else {
                    (-horzMargin + vertMargin / 2)
                }

                // Scale the page down (between MIN_SCALE and 1)
                view.scaleX = scaleFactor
                // At scale 0.9 the alpha is 0.5 + (0.05 / 0.15) * 0.5, about 0.67.
                view.scaleY = scaleFactor
                // Fade the page relative to its size.
                view.alpha = (MIN_ALPHA +
                        (scaleFactor - MIN_SCALE) /
                        (1 - MIN_SCALE) * (1 - MIN_ALPHA))
            }
            else -> { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.alpha = 0f
            }
        }
    }
}
