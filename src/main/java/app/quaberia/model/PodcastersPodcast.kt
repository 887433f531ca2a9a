/*
 * Holds one podcast from a quaberia's list, decoded by Moshi with each JSON key named through
 * @Json.
 */
package app.quaberia.model

import com.squareup.moshi.Json

/**
 * isPlaying has no JSON key, defaults to false and is the only mutable field.
 */
data class PodcastersPodcast(
    @Json(name = "p_id")
    val id: String?,
    @Json(name = "p_title")
    val title: String?,
    @Json(name = "p_img")
    val thumbnailUrl: String?,
    @Json(name = "p_date")
    val lastUpdatedDatetime: String?,
    @Json(name = "p_duration")
    val duration: String?,
    @Json(name = "p_url")
    val audioUrl: String?,
    @Json(name = "p_shareurl")
    val shareUrl: String?,
    @Json(name = "p_download_url")
    val downloadUrl: String?,
    var isPlaying: Boolean = false
)
