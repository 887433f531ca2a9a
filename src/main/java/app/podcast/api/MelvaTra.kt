package app.podcast.api

import com.squareup.moshi.Json

/**
 * Response envelope. The mapper treats status_code "1" alone as content.
 */
data class MelvaTra(
    @field:Json(name = "status_code")
    val statusCode: String?,
    @field:Json(name = "status_message")
    val statusMessage: String?,
    @field:Json(name = "data")
    val melvaTra: MelvaTraData?
)
