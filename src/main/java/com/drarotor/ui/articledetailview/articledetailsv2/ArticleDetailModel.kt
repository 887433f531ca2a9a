package com.drarotor.ui.articledetailview.articledetailsv2

import com.google.gson.annotations.SerializedName

/**
 * Gson model of storydetailv2. statusCode "1" means the story was found; data is null otherwise.
 */
data class ArticleDetailModel(
    @SerializedName("status_code")
    var statusCode: String? = null,
    @SerializedName("data")
    var data: Data? = null
)
