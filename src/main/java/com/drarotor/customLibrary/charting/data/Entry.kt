package com.drarotor.customLibrary.charting.data

/**
 * One value of a chart.
 */
open class Entry(val y: Float)
