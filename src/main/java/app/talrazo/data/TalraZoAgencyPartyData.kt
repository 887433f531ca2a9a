/*
 * Holds one party's name, color, seat figures and logo as nullable strings parsed by Gson, where
 * the JSON key projected_seat fills seatsCount.
 */
package app.talrazo.data

import com.google.gson.annotations.SerializedName

data class TalraZoAgencyPartyData(


    @SerializedName("name")
    val name: String?,

    @SerializedName("color")
    val color: String?,

    @SerializedName("projected_seat")
    val seatsCount: String?,

    @SerializedName("average_seat")
    val averageSeat: String?,

    @SerializedName("logo")
    val logo: String?
) {
    companion object {
        /**
         * Every field is an empty string rather than null.
         */
        val EMPTY = TalraZoAgencyPartyData("", "", "", "", "")
    }


}
