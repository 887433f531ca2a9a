package com.drarotor.ui.quanorel.api.model

import com.squareup.moshi.Json

/**
 * isAudioAvailable is a String while the other flags are Boolean?, so compare it as text. A null
 * Boolean means no value arrived. video starts as an empty list.
 */
data class ChannelList(
        @field:Json(name = "id")
        var id: String? = null,
        @field:Json(name = "name")
        var name: String? = null,
        @field:Json(name = "updated_datetime")
        var updatedDatetime: String? = null,
        @field:Json(name = "share_description")
        var shareDescription: String? = null,
        @field:Json(name = "share_url")
        var shareUrl: String? = null,
        @field:Json(name = "icon")
        var icon: String? = null,
        @field:Json(name = "api_url")
        var apiUrl: String? = null,
        @field:Json(name = "is_preroll_enabled")
        var isPrerollEnabled: Boolean? = null,
        @field:Json(name = "autoplay")
        var autoplay: Boolean? = null,
        @field:Json(name = "is_audio_available")
        var isAudioAvailable: String? = null,
        @field:Json(name = "video")
        var video: List<Video> = arrayListOf()
)
