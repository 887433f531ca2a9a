package app.podcast.api

import com.squareup.moshi.Json

/**
 * duration, desc_withhtml, authors and related_news are declared non-null. The mapper gives the
 * nullable fields an empty-string default. Related podcasts come from the "related_news" key.
 */
data class MelvaTraData(
    @field:Json(name = "section_id")
    val sectionId: String?,
    @field:Json(name = "category_id")
    val categoryId: String?,
    @field:Json(name = "category_title")
    val categoryTitle: String?,
    @field:Json(name = "id")
    val id: String?,
    @field:Json(name = "title")
    val title: String?,
    @field:Json(name = "thumbnail_url")
    val thumbnailUrl: String?,
    @field:Json(name = "audio_url")
    val audioUrl: String?,
    @field:Json(name = "duration")
    val duration: Int,
    @field:Json(name = "updated_datetime")
    val updatedDatetime: String?,
    @field:Json(name = "published_datetime")
    val publishedDatetime: String?,
    @field:Json(name = "share_link")
    val shareLink: String?,
    @field:Json(name = "desc_withhtml")
    val descWithhtml: String,
    @field:Json(name = "authors")
    val quaberia: List<Author>,
    @field:Json(name = "related_news")
    val relatedPodcast: List<RelatedPodcast>
)
