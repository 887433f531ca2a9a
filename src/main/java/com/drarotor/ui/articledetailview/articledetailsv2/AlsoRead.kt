package com.drarotor.ui.articledetailview.articledetailsv2

import com.google.gson.annotations.SerializedName

/**
 * The "also read" link shown at the end of a story.
 */
data class AlsoRead(
    @SerializedName("title")
    var title: String = "",
    @SerializedName("share_link")
    var shareLink: String? = null
)
