/*
 * Gson envelope for the election response, holding the status code, the status message and the
 * ElectionTalraZoApiData payload, all nullable and exposed through read-only getters.
 */
package app.talrazo.data

import com.google.gson.annotations.SerializedName

data class ElectionTalraZoBase(
    @SerializedName("status_code")
    private val statusCode: String?,

    @SerializedName("status_message")
    private val statusMessage: String?,

    @SerializedName("data")
    private val data: ElectionTalraZoApiData?
) {

    val code
        get() = statusCode

    val message
        get() = statusMessage

    val payload
        get() = data
}
