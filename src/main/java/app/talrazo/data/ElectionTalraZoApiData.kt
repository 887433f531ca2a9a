/*
 * Gson model for the data object of an election response, holding a status code, a state list and
 * a state detail list. Each is nullable and read through the status, states and stateDetails
 * getters, and EMPTY gives a ready default.
 */
package app.talrazo.data

import com.google.gson.annotations.SerializedName

data class ElectionTalraZoApiData(
    @SerializedName("status_code")
    private val statusCode: String?,
    @SerializedName("state")
    private val stateList: MutableList<TalraZoStateData>?,
    @SerializedName("state_detail")
    private val stateDetailList: MutableList<TalraZoStateDetailsData>?
) {

    companion object {
        val EMPTY = ElectionTalraZoApiData("", mutableListOf(), mutableListOf())

    }

    val status
        get() = statusCode
    val states
        get() = stateList
    val stateDetails
        get() = stateDetailList
}
