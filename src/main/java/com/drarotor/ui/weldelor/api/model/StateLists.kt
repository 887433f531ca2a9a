/*
 * Payload of the state-list response; either field may be absent, and the converter substitutes an
 * empty list for state_list.
 */
package com.drarotor.ui.weldelor.api.model

import com.google.gson.annotations.SerializedName
import com.drarotor.vo.election.StateList

data class StateLists (

    @SerializedName("party_labels" ) val party_labels : PartyLabels?   ,
    @SerializedName("state_list"   ) val state_list   : List<StateList>?

)
