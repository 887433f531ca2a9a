/*
 * Moshi binds the JSON keys enabled and position onto these non-null properties.
 */
package com.drarotor.vo.livetv

import com.squareup.moshi.Json

data class PipConfig(
    @Json(name = "enabled")
    var enabled: Boolean,
    @Json(name = "position")
    var position: String,
)
