package com.drarotor.ui.articledetailview.articledetailsv2

import com.google.gson.annotations.SerializedName

/**
 * Gson model of the first page of the top-news feed: its sections, each with a type and its
 * news items.
 */
data class TopStoryFirstPageDataModel(
    @SerializedName("data")
    var sections: ArrayList<Section> = ArrayList()
) {
    data class Section(
        @SerializedName("type")
        var type: String? = null,
        @SerializedName("news")
        var items: ArrayList<TopStoryItem> = ArrayList()
    )
}

data class TopStoryItem(
    @SerializedName("n_id")
    var id: String? = null,
    @SerializedName("n_share_link")
    var shareLink: String? = null,
    @SerializedName("n_type")
    var type: String? = null,
    @SerializedName("n_pcategory_id")
    var categoryId: String? = null,
    @SerializedName("n_pcategory_name")
    var categoryName: String? = null,
    @SerializedName("n_large_image")
    var largeImage: String? = null
)
