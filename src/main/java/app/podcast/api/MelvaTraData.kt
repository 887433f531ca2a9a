/*
 * Moshi model of one podcast's detail payload, mapping snake_case JSON keys onto Kotlin
 * properties; the "authors" key fills quaberia and "related_news" fills relatedPodcast.
 */
package app.podcast.api

import com.squareup.moshi.Json

/**
 * Unlike the other fields, duration, descWithhtml and both lists are declared non-null, so in the
 * mapper their only null case comes from data itself being absent.
 */
data class MelvaTraData(
    @Json(name = "section_id")
    val sectionId: String?,
    @Json(name = "category_id")
    val categoryId: String?,
    @Json(name = "category_title")
    val categoryTitle: String?,
    @Json(name = "id")
    val id: String?,
    @Json(name = "title")
    val title: String?,
    @Json(name = "thumbnail_url")
    val thumbnailUrl: String?,
    @Json(name = "audio_url")
    val audioUrl: String?,
    @Json(name = "duration")
    val duration: Int,
    @Json(name = "updated_datetime")
    val updatedDatetime: String?,
    @Json(name = "published_datetime")
    val publishedDatetime: String?,
    @Json(name = "share_link")
    val shareLink: String?,
    @Json(name = "desc_withhtml")
    val descWithhtml: String,
    @Json(name = "authors")
    val quaberia: List<Author>,
    @Json(name = "related_news")
    val relatedPodcast: List<RelatedPodcast>
)
