/*
 * Moshi-bound JSON model of a related podcast; all named fields are nullable, so missing keys
 * become null.
 */
package app.podcast.api

import com.squareup.moshi.Json

data class RelatedPodcast(
    @Json(name = "id") val id: String?,
    @Json(name = "title") val title: String?,
    @Json(name = "is_live") val isLive: Int?,
    @Json(name = "audio_url") val audioUrl: String?,
    @Json(name = "thumbnail_url") val thumbnailUrl: String?,
    @Json(name = "large_image") val largeImageUrl: String?,
    @Json(name = "last_updated_datetime") val lastUpdatedDatetime: String?,
    @Json(name = "duration") val duration: String?,
    @Json(name = "share_url") val shareUrl: String?,
    var isPlaying: Boolean = false
)
