/*
 * Pairs a state id with its agency results, parsed by Gson from state_id and agency_detail; EMPTY
 * starts with an empty list.
 */
package app.talrazo.data

import com.google.gson.annotations.SerializedName

data class TalraZoStateDetailsData(


    @SerializedName("state_id")
    val id: String?,

    @SerializedName("agency_detail")
    var agencyList: List<TalraZoAgencyData>


) {
    companion object {

        val EMPTY = TalraZoStateDetailsData("", ArrayList())
    }


}
