package com.drarotor.customLibrary.charting.utils

import android.graphics.RectF

/**
 * The area of the chart view that the chart itself is drawn in, set on every draw.
 */
class ViewPortHandler {

    val contentRect = RectF()
}
