package app.podcast.model

import com.squareup.moshi.Json

data class PodcastinSection(
    @field:Json(name = "id")
    val id: String?,
    @field:Json(name = "title")
    val title: String?,
    @field:Json(name = "is_live")
    val isLive: Int?,
    @field:Json(name = "audio_url")
    val audioUrl: String?,
    @field:Json(name = "thumbnail_url")
    val thumbnailUrl: String?,
    @field:Json(name = "large_image")
    val largeImageUrl: String?,
    @field:Json(name = "last_updated_datetime")
    val lastUpdatedDatetime: String?,
    @field:Json(name = "duration")
    val duration: String?,
    @field:Json(name = "share_url")
    val shareUrl: String?,
    @field:Json(name = "n_short_desc")
    val shortDesc: String?,
    @field:Json(name = "icon_url")
    val iconUrl: String?,
    @field:Json(name = "ctime")
    val cTime: String?,
    @field:Json(name = "cat_id")
    val catId: Int?,
    @field:Json(name = "cat_name")
    val catName: String?,
    @field:Json(name = "cat_icon")
    val catIcon: String?,
)
