/*
 * A position-selection callback whose default body does nothing, so overriding it is optional.
 */
package com.drarotor.ui.quanorel.adapter.viewholder

interface PositionListener {
        fun onPositionSelected(position: Int) {
        }

}
