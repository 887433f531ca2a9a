/*
 * Moshi maps blog JSON keys such as blog_type and short_desc onto nullable String properties, each
 * defaulting to null.
 */
package com.drarotor.ui.quanorel.api.model

import com.squareup.moshi.Json

data class NBlog(
    @Json(name="blog_type")
    var blogType: String? = null,
    @Json(name="id")
    var id: String? = null,
    @Json(name="live_tv")
    var liveTv: String? = null,
    @Json(name="new_blog")
    var newBlog: String? = null,
    @Json(name="short_desc")
    var shortDesc: String? = null,
    @Json(name="sub_title")
    var subTitle: String? = null
)
