package com.drarotor.ui.articledetailview.articledetailsv2

import com.google.gson.annotations.SerializedName

/**
 * One block of a story body (text, image, video, embed...). value holds whatever the block type
 * carries: a string for most types, a list or object for the section blocks the fragment builds.
 */
data class Article(
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("value")
    var value: Any? = null,
    @SerializedName("caption")
    var caption: String? = null,
    @SerializedName("ratio")
    var ratio: String? = null,
    @SerializedName("thumbnail")
    var thumbnail: String? = null
)
