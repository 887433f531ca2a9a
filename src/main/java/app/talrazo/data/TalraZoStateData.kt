/*
 * Describes one state as Gson parses it. All JSON values stay nullable strings. The mutable
 * selected field is an Int that starts at 0, and the isSelected key can set it from the parsed
 * data.
 */
package app.talrazo.data

import com.google.gson.annotations.SerializedName

data class TalraZoStateData(

    @SerializedName("id")
    val id: String?,

    @SerializedName("state_name")
    val stateName: String?,

    @SerializedName("tally_ordering")
    val ordering: String?,

    @SerializedName("seat_count")
    val seatCount: String?,

    @SerializedName("show_data_it")
    val showDataAt: String?,

    @SerializedName("loader_image")
    val loaderImgUrl: String?,

    @SerializedName("is_display_tally")
    val isDisplayTally: String?,

    @SerializedName("half_way_mark")
    val halfWayMark: String?,

    @SerializedName("isSelected")
    var selected: Int = 0
) {
    companion object {
        /**
         * Passes eight empty strings, so selected keeps its default of 0.
         */
        val EMPTY = TalraZoStateData("", "", "", "", "", "", "", "")
    }


}
