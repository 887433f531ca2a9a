package com.drarotor.customLibrary.charting.components

/**
 * The chart's description; the chart has no description text to write while it is disabled.
 */
class Description {

    var isEnabled = true
}
