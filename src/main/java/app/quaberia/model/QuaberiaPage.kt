package app.quaberia.model

import com.squareup.moshi.Json

/**
 * The status code is nullable. The mapper treats only 1 as success.
 */
data class QuaberiaPage(
    @field:Json(name = "status_code")
    val statusCode: Int?,
    @field:Json(name = "status_message")
    val statusMessage: String?,
    @field:Json(name = "data")
    val quaberiaDetail: QuaberiaData?
)
