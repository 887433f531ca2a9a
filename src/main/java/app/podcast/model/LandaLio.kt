/*
 * Moshi model of the landing response. Every field is nullable, and the JSON key "data" fills the
 * section list.
 */
package app.podcast.model

import com.squareup.moshi.Json

data class LandaLio(
    @Json(name = "status_code")
    val statusCode: String?,
    @Json(name = "status_message")
    val statusMessage: String?,
    @Json(name = "data")
    val landaLio: List<LandaLioData>?
) {
    override fun toString(): String {
        return "LandaLio(statusCode=$statusCode, statusMessage=$statusMessage, landaLio=$landaLio)"
    }
}
