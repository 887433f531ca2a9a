package com.drarotor.customLibrary.charting.data

/**
 * The data sets one chart draws, and whether their values are written on it.
 */
open class ChartData<T>(val dataSets: List<T>) {

    var valuesDrawn = true
        private set

    fun setDrawValues(enabled: Boolean) {
        valuesDrawn = enabled
    }
}
