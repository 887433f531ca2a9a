/*
 * Draws a rounded rectangle that fills the drawable's bounds, using an anti-aliased paint with its
 * default color, and applies alpha and color filter through that paint. applyRoundedOutline also
 * gives a view an outline of the same radius that is sized to the view, turns on clipping to it
 * and sets this drawable as the view's background.
 */
package com.drarotor.ui.videodetail.videodetailviewholder

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider
import androidx.annotation.RequiresApi

class RoundedCornerDrawable(private val cornerRadius: Float) : Drawable() {

    private val rect = RectF()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // The bounds are copied into rect so that draw can reuse them without reading the bounds
        // again.
        rect.set(bounds)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        // The corners outside the rounded shape stay transparent, so the drawable is never fully
        // opaque.
        return PixelFormat.TRANSLUCENT
    }

    override fun draw(canvas: Canvas) {
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun applyRoundedOutline(view: View) {
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The outline is rebuilt from the view's current width and height each time it is
                // asked for, so it follows size changes.
                outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
            }
        }
        view.clipToOutline = true
        view.background = this
    }

}
