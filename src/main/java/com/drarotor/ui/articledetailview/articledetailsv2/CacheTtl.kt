/*
 * Holds the redis_ttl and akamai_ttl values Gson reads, kept as nullable strings rather than
 * numbers.
 */
package com.drarotor.ui.articledetailview.articledetailsv2

import com.google.gson.annotations.SerializedName

data class CacheTtl(
    @SerializedName("redis_ttl")
    var redisTtl: String? = null,
    @SerializedName("akamai_ttl")
    var akamaiTtl: String? = null
) {
    override fun toString(): String = "Cache(redisTtl=$redisTtl, akamaiTtl=$akamaiTtl)"
}
