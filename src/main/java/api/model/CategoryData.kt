/*
 * Moshi-decoded category payload: text fields map from snake_case JSON keys and are all nullable,
 * plus a non-null list of dated groups taken from "related_news".
 */
package api.model

import com.squareup.moshi.Json

data class CategoryData(
        @Json(name = "title") val categoryTitle: String?,
        @Json(name = "sec_title") val categorySecTitle: String?,
        @Json(name = "image") val categoryImage: String?,
        @Json(name = "cat_desc") val categoryDesc: String?,
        @Json(name = "date") val date: String?,
        @Json(name = "related_news") val categoryPodcastData: List<PodcastCategoryData>
)
