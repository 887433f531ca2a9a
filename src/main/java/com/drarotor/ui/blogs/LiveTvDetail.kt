/*
 * Gson-mapped model of a live TV entry. Every field is nullable and stays null when its JSON key
 * is absent.
 */
package com.drarotor.ui.blogs

import com.google.gson.annotations.SerializedName

data class LiveTvDetail(
    @SerializedName("type_label") var typeLabel: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("short_url")var shortUrl: String? = null,
    @SerializedName("youtybe_id") var youtubeId: String? = null,
    @SerializedName("autoplay") var autoplay: Boolean? = null)
