package com.drarotor.ui.articledetailview.articledetailsv2

import com.google.gson.annotations.SerializedName

/**
 * One trending-topic chip under a story.
 */
data class TrendingTopic(
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("url")
    var url: String? = null
)
