/*
 * Gson holder for four optional label strings from the response, passed unchanged into
 * ResultTallyStatesViewState.
 */
package com.drarotor.ui.weldelor.api.model

import com.google.gson.annotations.SerializedName

data class PartyLabels (

    @SerializedName("part_name"     ) val part_name     : String?,
    @SerializedName("win_name"     ) val win_name     : String?,
    @SerializedName("lead_name"     ) val lead_name     : String?,
    @SerializedName("total_name"    ) val total_name    : String?

)
