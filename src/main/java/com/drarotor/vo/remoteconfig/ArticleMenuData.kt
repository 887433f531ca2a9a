/*
 * Gson reads a title, a type and the isEnabled and isVisible flags from same-named JSON keys.
 */
package com.drarotor.vo.remoteconfig

import com.google.gson.annotations.SerializedName

data class ArticleMenuData(
    @SerializedName("title") var title: String,
    @SerializedName("type") var type: String,
    @SerializedName("isEnabled") var isEnabled: Boolean,
    @SerializedName("isVisible") var isVisible: Boolean
)
