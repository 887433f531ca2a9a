/*
 * Callbacks for a selected-state change and for a chosen type string.
 */
package com.drarotor.ui.quanorel.homeFragment.topNewsFragment

interface TopNewsSelectionListener {

    fun onSelectedChanged(isSelected: Boolean)

    fun onTypeSelected(type:String)
}
