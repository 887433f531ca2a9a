package app.quaberia.model

import com.squareup.moshi.Json

/**
 * isPlaying has no JSON name. It is mutable playback state that defaults to false, unlike the
 * other fields.
 */
data class PodcastersPodcast(
    @field:Json(name = "p_id")
    val id: String?,
    @field:Json(name = "p_title")
    val title: String?,
    @field:Json(name = "p_img")
    val thumbnailUrl: String?,
    @field:Json(name = "p_date")
    val lastUpdatedDatetime: String?,
    @field:Json(name = "p_duration")
    val duration: String?,
    @field:Json(name = "p_url")
    val audioUrl: String?,
    @field:Json(name = "p_shareurl")
    val shareUrl: String?,
    @field:Json(name = "p_download_url")
    val downloadUrl: String?,
    var isPlaying: Boolean = false
)
