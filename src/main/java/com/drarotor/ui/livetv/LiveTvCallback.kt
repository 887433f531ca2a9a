/*
 * Declares one callback, onAction, which takes no arguments and returns nothing.
 */
package com.drarotor.ui.livetv

interface LiveTvCallback {

    fun onAction()
}
