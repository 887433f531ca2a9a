/*
 * Lays out ViewPager2 pages as an overlapping carousel. The settled page sits at full opacity and
 * 0.85 scale. Neighbours within one page of it shrink toward 0.75, fade toward 0.8 alpha, slide
 * toward the centre and drop behind it through negative Z. Pages further away only have their
 * alpha set and keep their last translation and scale.
 */
package com.drarotor.ui.podcast.landalio.data

import android.view.View
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class PodcastPageTransformer : ViewPager2.PageTransformer {

    companion object {
        private const val MIN_SCALE = 0.75f
        private const val CENTER_SCALE = 0.85f
        private const val OFFSCREEN_ALPHA = 0.8f
    }

    override fun transformPage(page: View, position: Float) {
        val pageWidth = page.width
        when {
            // Nothing but alpha is reset here.
            position < -1f -> { // [-Infinity,-1)
                // This page is way off-screen to the left.
                page.alpha = OFFSCREEN_ALPHA
            }
            position < 0f -> { // [-1,0)
                // Example: position -0.5 gives alpha 1 + 0.2 × -0.5 = 0.9.
                page.alpha = 1 + (1 - OFFSCREEN_ALPHA) * position
                // At -0.5 this is +0.425 page widths, pulling the left page rightward so it
                // overlaps the centre.
                page.translationX = -pageWidth * CENTER_SCALE * position

                // A negative Z keeps the left page below the centre page at Z 0.
                ViewCompat.setTranslationZ(page, position)

                // At ±0.5 this gives 0.75 + 0.1 × 0.5 = 0.8, and at ±1 it reaches 0.75.
                val scaleFactor = MIN_SCALE + (CENTER_SCALE - MIN_SCALE) * (1 - abs(position))
                page.scaleX = scaleFactor
                page.scaleY = scaleFactor
            }
            // This exact match holds only for a page that has settled in the centre.
            position == 0f -> { // [0]
                page.alpha = 1f
                page.translationX = 0F
                page.scaleX = CENTER_SCALE
                ViewCompat.setTranslationZ(page, 0f)
                page.scaleY = CENTER_SCALE
            }
            position <= 1f -> { // (0,1]
                // The right page also gets a negative Z, so both neighbours go behind the centre.
                ViewCompat.setTranslationZ(page, -position)

                page.alpha = 1 - (1 - OFFSCREEN_ALPHA) * position
                // At 0.5 this is -0.425 widths, mirroring the left branch.
                page.translationX = pageWidth * CENTER_SCALE * -position

                val scaleFactor = MIN_SCALE + (CENTER_SCALE - MIN_SCALE) * (1 - abs(position))
                page.scaleX = scaleFactor
                page.scaleY = scaleFactor
            }
            else -> { // (1,+Infinity]
                // This page is way off-screen to the right.
                page.alpha = OFFSCREEN_ALPHA
            }
        }
    }
}
