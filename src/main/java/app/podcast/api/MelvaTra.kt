/*
 * Moshi envelope with a nullable status code, a status message and the payload under "data".
 */
package app.podcast.api

import com.squareup.moshi.Json

data class MelvaTra(
    @Json(name = "status_code")
    val statusCode: String?,
    @Json(name = "status_message")
    val statusMessage: String?,
    @Json(name = "data")
    val melvaTra: MelvaTraData?
)
