package com.drarotor.customLibrary.charting.data

/**
 * One slice of a pie: its value and the label drawn and listed in the legend for it.
 */
class PieEntry(value: Float, val label: String?) : Entry(value)
