package com.drarotor.customLibrary.charting.interfaces.dataprovider

import com.drarotor.customLibrary.charting.data.ChartData

/**
 * A chart that hands out the data it draws.
 */
interface BarLineScatterCandleBubbleDataProvider {

    val data: ChartData<*>?
}
