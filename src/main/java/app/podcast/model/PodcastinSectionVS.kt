/*
 * Holds a podcast section entry as non-null fields.
 */
package app.podcast.model

/**
 * Only isSubscribed, the category fields and isPlaying are var, so they can change after
 * construction; isPlaying starts false.
 */
data class PodcastinSectionVS(
    val id: String,
    val title: String,
    val isLive: Int,
    val audioUrl: String,
    val thumbnailUrl: String,
    val largeImageUrl: String,
    val lastUpdatedDatetime: String,
    val duration: String,
    val shareUrl: String,
    val shortDesc: String,
    var isSubscribed: Boolean,
    val iconUrl: String,
    val cTime: String,
    var catId: Int,
    var catImg: String,
    var catName: String?,
    var isPlaying: Boolean=false
)
