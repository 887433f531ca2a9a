/*
 * Moshi model of a channel entry with its identity, share text and link, icon, API address,
 * playback flags and list of videos.
 */
package com.drarotor.ui.quanorel.api.model

import com.squareup.moshi.Json

/**
 * Every property has a default, so the class can be built with no arguments. Scalars start as null
 * and video starts as an empty list. isAudioAvailable is typed as a String, unlike the two Boolean
 * flags.
 */
data class ChannelList(
        @Json(name = "id")
        var id: String? = null,
        @Json(name = "name")
        var name: String? = null,
        @Json(name = "updated_datetime")
        var updatedDatetime: String? = null,
        @Json(name = "share_description")
        var shareDescription: String? = null,
        @Json(name = "share_url")
        var shareUrl: String? = null,
        @Json(name = "icon")
        var icon: String? = null,
        @Json(name = "api_url")
        var apiUrl: String? = null,
        @Json(name = "is_preroll_enabled")
        var isPrerollEnabled: Boolean? = null,
        @Json(name = "autoplay")
        var autoplay: Boolean? = null,
        @Json(name = "is_audio_available")
        var isAudioAvailable: String? = null,
        @Json(name = "video")
        var video: List<Video> = arrayListOf()
)
