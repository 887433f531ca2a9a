package com.drarotor.customLibrary.charting.data

/**
 * The data of a pie chart: a single data set.
 */
class PieData(dataSet: PieDataSet) : ChartData<PieDataSet>(listOf(dataSet)) {

    val dataSet: PieDataSet
        get() = dataSets[0]
}
