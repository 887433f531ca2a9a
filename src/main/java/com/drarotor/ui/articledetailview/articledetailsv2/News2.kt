/*
 * Holds one news item parsed by Gson, with each property bound to its snake_case JSON key. Every
 * field is a nullable String that defaults to null, so JSON keys that are missing leave it null.
 */
package com.drarotor.ui.articledetailview.articledetailsv2

import com.google.gson.annotations.SerializedName

data class News2(

    @SerializedName("n_id")
    var nId: String? = null,

    @SerializedName("n_is_blog")
    var nIsBlog: String? = null,

    @SerializedName("n_title")
    var nTitle: String? = null,

    @SerializedName("n_large_image")
    var nLargeImage: String? = null,

    @SerializedName("n_pcategory_id")
    var nPcategoryId: String? = null,

    @SerializedName("n_pcategory_title")
    var nPcategoryTitle: String? = null,

    @SerializedName("n_type")
    var nType: String? = null,

    @SerializedName("n_share_link")
    var nShareLink: String? = null
) {
    /**
     * Replaces the generated data-class toString. It labels the output "News" rather than "News2"
     * and lists all eight fields.
     */
    override fun toString(): String {
        return "News(nId=$nId, nIsBlog=$nIsBlog, nTitle=$nTitle, nLargeImage=$nLargeImage, nPcategoryId=$nPcategoryId, nPcategoryTitle=$nPcategoryTitle, nType=$nType, nShareLink=$nShareLink)"
    }
}
