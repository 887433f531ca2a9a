/*
 * Holds one author's profile as Gson parses it, mapping each JSON key named in SerializedName onto
 * a nullable property; a key absent from the JSON leaves its property at the null default.
 */
package com.drarotor.ui.articledetailview.articledetailsv2

import com.google.gson.annotations.SerializedName

data class Author2(
    @SerializedName("a_id")
    var id: String? = null,
    @SerializedName("a_title")
    var title: String? = null,
    @SerializedName("a_twitter_handler")
    var twitterHandler: String? = null,
    @SerializedName("a_is_inactive_profile")
    var inactiveProfile: Int? = null,
    @SerializedName("a_facebook")
    var facebook: String? = null,
    @SerializedName("a_designation")
    var designation: String? = null,
    @SerializedName("a_email")
    var email: String? = null,
    @SerializedName("a_image")
    var image: String? = null,
    @SerializedName("path")
    var path: String? = null,
) {
    /**
     * Labels each value with a name built from its JSON key rather than the Kotlin property name,
     * so log output lines up with the payload.
     */
    override fun toString(): String =
        "Author(aId=$id, aTitle=$title, aTwitterHandler=$twitterHandler, aIsInactiveProfile=$inactiveProfile" +
            ", aFacebook=$facebook, aDesignation=$designation, aEmail=$email, aImage=$image, path=$path)"
}
