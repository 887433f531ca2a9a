package api.model

import com.squareup.moshi.Json

data class CategoryPodcast(
        @field:Json(name = "id") val id: String?,
        @field:Json(name = "title") val title: String?,
        @field:Json(name = "thumbnail_url") val thumbnailUrl: String?,
        @field:Json(name = "large_image") val largeImageUrl: String?,
        @field:Json(name = "last_updated_datetime") val lastUpdatedDatetime: String?,
        @field:Json(name = "duration") val duration: String?,
        @field:Json(name = "audio_url") val audioUrl: String?,
        @field:Json(name = "n_short_desc") val shortDesc: String?,
        @field:Json(name = "share_url") val shareUrl: String?,
        var isPlaying: Boolean = false
)
