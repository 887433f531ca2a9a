package com.drarotor.customLibrary.charting.data

import android.graphics.Color
import android.graphics.Typeface
import com.drarotor.customLibrary.charting.formatter.IValueFormatter

/**
 * The slices of a pie and how they are drawn. Colours are used in entry order and repeat when
 * there are fewer colours than entries; colour 0 leaves a slice empty. Lengths and sizes are in dp,
 * value line lengths are fractions of the pie's radius.
 */
class PieDataSet(val entries: List<PieEntry>, val label: String?) {

    enum class ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    var colors: List<Int> = listOf(Color.GRAY)

    var valueLinePart1Length = 0.3f
    var valueLinePart2Length = 0.3f
    /** Where the value line starts, in percent of the radius. */
    var valueLinePart1OffsetPercentage = 80f
    var valueLineColor = Color.BLACK
    var valueLineWidth = 1f

    var valueTextColor = Color.BLACK
    var valueTextSize = 12f
    var valueTypeface: Typeface? = null
    var valueFormatter: IValueFormatter? = null

    /** Where entry labels are written. */
    var xValuePosition = ValuePosition.INSIDE_SLICE
    /** Where values are written. */
    var yValuePosition = ValuePosition.INSIDE_SLICE

    var isHighlightEnabled = true
    /** How far a highlighted slice moves out. */
    var selectionShift = 12f
    /** Gap left between two slices. */
    var sliceSpace = 0f
    var formLineWidth = 1f
}
