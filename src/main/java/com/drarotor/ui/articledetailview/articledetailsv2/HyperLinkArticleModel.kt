package com.drarotor.ui.articledetailview.articledetailsv2

import com.google.gson.annotations.SerializedName

/**
 * Gson model of a resolved in-article link: whether it opens natively, and as what.
 */
data class HyperLinkArticleModel(
    @SerializedName("status_code")
    private var statusCode: String? = null,
    @SerializedName("data")
    private var data: HyperLinkArticleDataModel? = null
) {
    fun readStatusCode(): String? = statusCode

    fun readData(): HyperLinkArticleDataModel? = data
}

/**
 * behaviour is "native" for links the app opens itself; type then names the screen.
 */
data class HyperLinkArticleDataModel(
    @SerializedName("behaviour")
    private var behaviour: String? = null,
    @SerializedName("type")
    private var type: String? = null,
    @SerializedName("id")
    private var id: String? = null,
    @SerializedName("title")
    private var title: String? = null
) {
    fun readBehaviour(): String? = behaviour

    fun readType(): String? = type

    fun readId(): String? = id

    fun readTitle(): String? = title
}
