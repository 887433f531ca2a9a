/*
 * Moshi model for two cache lifetimes, kept as nullable strings.
 */
package com.drarotor.ui.quanorel.api.model

import com.squareup.moshi.Json

data class Cache(
    @Json(name = "redis_ttl")
    var redisTtl: String? = null,
    @Json(name = "akamai_ttl")
    var akamaiTtl: String? = null
)
