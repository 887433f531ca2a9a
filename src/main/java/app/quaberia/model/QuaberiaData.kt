/*
 * Holds a quaberia's profile and its podcast list, decoded by Moshi from the data object of a
 * QuaberiaPage; QuaberiaPageMapper copies most fields into QuaberiaDetailItemViewState, using an
 * empty string or list where a value is null.
 */
package app.quaberia.model

import com.squareup.moshi.Json

/**
 * quaberiaTwitterHandler and podcastersPodcasts are declared non-null, unlike every other field
 * here.
 */
data class QuaberiaData(
    @Json(name = "a_id")
    val quaberiaId: String?,
    @Json(name = "a_title")
    val quaberiaTitle: String?,
    @Json(name = "a_profile_image")
    val quaberiaImage: String?,
    @Json(name = "a_designation")
    val quaberiaDesignation: String?,

    @Json(name = "a_email_id")
    val quaberiaEmailId: String?,
    @Json(name = "a_fb_handler")
    val quaberiaFbHandler: String?,
    @Json(name = "a_insta_handler")
    val quaberiaInstaHandler: String?,
    @Json(name = "a_twitter_handler")
    val quaberiaTwitterHandler: String,

    @Json(name = "a_location")
    val quaberiaLocation: String?,
    @Json(name = "a_desc")
    val quaberiaDesc: String?,
    @Json(name = "a_pagination_cap")
    val paginationCap: String?,
    @Json(name = "a_pgm_list")
    val podcastersPodcasts: List<PodcastersPodcast>
)
