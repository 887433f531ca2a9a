/*
 * Top-level response envelope: a status code and message, with the category payload under "data".
 */
package api.model

import com.squareup.moshi.Json

data class PodcastCategoryDetail(
        @Json(name = "status_code") val statusCode: String?,
        @Json(name = "status_message") val statusMessage: String?,
        @Json(name = "data") val categoryData: CategoryData
)
