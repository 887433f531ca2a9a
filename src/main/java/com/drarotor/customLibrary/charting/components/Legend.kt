package com.drarotor.customLibrary.charting.components

import android.graphics.Color
import android.graphics.Typeface

/**
 * The row of colour squares and labels a chart draws for its entries. Sizes are in dp.
 */
class Legend {

    enum class LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    enum class LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    var isEnabled = true
    var yOffset = 4f
    var textSize = 10f
    var typeface: Typeface? = null
    var horizontalAlignment = LegendHorizontalAlignment.LEFT
    var verticalAlignment = LegendVerticalAlignment.BOTTOM

    var labelColor = Color.BLACK
        private set

    fun setTextColor(color: Int) {
        labelColor = color
    }
}
