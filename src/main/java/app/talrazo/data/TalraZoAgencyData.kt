/*
 * Gson model for one agency and its party details. Every field is nullable and private and is read
 * through a getter with a different name, for example name as displayName and color as colorHex.
 * showData is the only field that can change, through showDataValue.
 */
package app.talrazo.data

import com.google.gson.annotations.SerializedName

data class TalraZoAgencyData(
    @SerializedName("id") private val id: String?,
    @SerializedName("order") private val order: String?,
    @SerializedName("is_display") private val isDisplay: String?,
    @SerializedName("show_data") private var showData: String?,
    @SerializedName("name") private val name: String?,
    @SerializedName("color") private val color: String?,
    @SerializedName("party_detail") private val partyList: MutableList<TalraZoAgencyPartyData>?
) {

    companion object {
        val EMPTY = TalraZoAgencyData(
            "", "", "",
            "", "", "", mutableListOf()
        )
    }

    val colorHex: String?
        get() = color

    val identifier: String?
        get() = id

    val displayName: String?
        get() = name

    val orderValue: String?
        get() = order

    val parties
        get() = partyList

    /**
     * The setter writes straight into the field mapped to show_data, so serializing this object
     * afterwards with Gson would carry the new value.
     */
    var showDataValue: String?
        get() = showData
        set(value) {
            showData = value
        }

    val displayFlag: String?
        get() = isDisplay
}
