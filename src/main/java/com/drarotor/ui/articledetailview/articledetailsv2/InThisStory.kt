package com.drarotor.ui.articledetailview.articledetailsv2

import com.google.gson.annotations.SerializedName

/**
 * An item named in a story (a topic, person or listing) that opens by id and type.
 */
data class InThisStory(
    @SerializedName("id")
    private var id: String? = null,
    @SerializedName("type")
    private var type: String? = null,
    @SerializedName("title")
    private var title: String? = null
) {
    fun readId(): String? = id

    fun readType(): String? = type

    fun readTitle(): String? = title
}
