/*
 * Top-level quaberia response; QuaberiaPageMapper builds screen items only when statusCode equals
 * 1.
 */
package app.quaberia.model

import com.squareup.moshi.Json

data class QuaberiaPage(
    @Json(name = "status_code")
    val statusCode: Int?,
    @Json(name = "status_message")
    val statusMessage: String?,
    @Json(name = "data")
    val quaberiaDetail: QuaberiaData?
)
