/*
 * One podcast episode as Moshi decodes it. Every field with a @Json key is nullable. isPlaying is
 * a mutable flag with no @Json annotation, and it starts as false unless decoding sets it.
 */
package api.model

import com.squareup.moshi.Json

data class CategoryPodcast(
        @Json(name = "id") val id: String?,
        @Json(name = "title") val title: String?,
        @Json(name = "thumbnail_url") val thumbnailUrl: String?,
        @Json(name = "large_image") val largeImageUrl: String?,
        @Json(name = "last_updated_datetime") val lastUpdatedDatetime: String?,
        @Json(name = "duration") val duration: String?,
        @Json(name = "audio_url") val audioUrl: String?,
        @Json(name = "n_short_desc") val shortDesc: String?,
        @Json(name = "share_url") val shareUrl: String?,
        var isPlaying: Boolean = false
)
