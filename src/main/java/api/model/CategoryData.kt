package api.model

import com.squareup.moshi.Json

/**
 * related_news is non-nullable; the mapper iterates it without a null check.
 */
data class CategoryData(
        @field:Json(name = "title") val categoryTitle: String?,
        @field:Json(name = "sec_title") val categorySecTitle: String?,
        @field:Json(name = "image") val categoryImage: String?,
        @field:Json(name = "cat_desc") val categoryDesc: String?,
        @field:Json(name = "date") val date: String?,
        @field:Json(name = "related_news") val categoryPodcastData: List<PodcastCategoryData>
)
