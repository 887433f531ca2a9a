/*
 * Holds one podcast section entry as parsed by Moshi from JSON, with each property bound to its
 * snake_case key through @Json.
 */
package app.podcast.model

import com.squareup.moshi.Json

/**
 * Every property is nullable, so a missing or null key yields null instead of a parse failure;
 * isLive and catId are numbers, while times and duration stay raw strings.
 */
data class PodcastinSection(
    @Json(name = "id")
    val id: String?,
    @Json(name = "title")
    val title: String?,
    @Json(name = "is_live")
    val isLive: Int?,
    @Json(name = "audio_url")
    val audioUrl: String?,
    @Json(name = "thumbnail_url")
    val thumbnailUrl: String?,
    @Json(name = "large_image")
    val largeImageUrl: String?,
    @Json(name = "last_updated_datetime")
    val lastUpdatedDatetime: String?,
    @Json(name = "duration")
    val duration: String?,
    @Json(name = "share_url")
    val shareUrl: String?,
    @Json(name = "n_short_desc")
    val shortDesc: String?,
    @Json(name = "icon_url")
    val iconUrl: String?,
    @Json(name = "ctime")
    val cTime: String?,
    @Json(name = "cat_id")
    val catId: Int?,
    @Json(name = "cat_name")
    val catName: String?,
    @Json(name = "cat_icon")
    val catIcon: String?,
)
