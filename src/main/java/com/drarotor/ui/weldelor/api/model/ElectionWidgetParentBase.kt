/*
 * Gson shape of the state-list response: a string status code and message wrapping a StateLists
 * payload.
 */
package com.drarotor.ui.weldelor.api.model

import com.google.gson.annotations.SerializedName

data class ElectionWidgetParentBase (

    @SerializedName("status_code") val status_code: String?,
    @SerializedName("status_message") val status_message: String?,
    @SerializedName("data") val data : StateLists?
)
