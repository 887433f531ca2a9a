/*
 * Carries a video's provider and livetvcode strings read from JSON, both nullable and null by
 * default.
 */
package com.drarotor.ui.quanorel.api.model

import com.squareup.moshi.Json

data class Video(

    @Json(name = "provider")
    var provider: String? = null,

    @Json(name = "livetvcode")
    var livetvcode: String? = null

)
