package com.drarotor.customLibrary.charting.formatter

import com.drarotor.customLibrary.charting.data.Entry
import com.drarotor.customLibrary.charting.utils.ViewPortHandler

/**
 * Turns a value into the text a chart writes for it.
 */
interface IValueFormatter {

    fun getFormattedValue(value: Float, entry: Entry?, dataSetIndex: Int, viewPortHandler: ViewPortHandler?): String
}
