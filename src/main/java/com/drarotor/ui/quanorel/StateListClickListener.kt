/*
 * Callback through which the state list reports a newly selected item and its position.
 */
package com.drarotor.ui.quanorel

import com.drarotor.vo.election.StateList

interface StateListClickListener {

    fun onStateSelected(stateListData: StateList, position: Int)
}
