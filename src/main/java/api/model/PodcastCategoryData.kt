/*
 * Groups the episodes decoded from the "news" array under one date.
 */
package api.model

import com.squareup.moshi.Json

data class PodcastCategoryData(
        @Json(name = "date") val date: String?,
        @Json(name = "news") val categoryPodcastList: List<CategoryPodcast>
)
