/*
 * Describes one tab decoded from JSON, with @Json tying each key to a property: title, URL, type,
 * banner and sponsor images, tracker strings and flip settings.
 */
package com.drarotor.ui.quanorel.api.model

import com.squareup.moshi.Json

/**
 * Seven leading strings may be null, but the later six fields are non-null, so decoding needs a
 * value for each.
 */
data class TabsData(
        @Json(name = "tab_title")
        val tab_Title: String?,

        @Json(name = "tab_url")
        val tab_url: String?,

        @Json(name = "type")
        val type: String?,

        @Json(name = "banner_url")
        val banner_url: String?,

        @Json(name = "sponser_loader")
        val sponser_loader: String?,

        @Json(name = "sponser_loader_dark")
        val sponser_loader_dark: String?,

        @Json(name = "sponser_url")
        val sponser_url: String?,

        @Json(name = "gif_Image_Loader_tracker")
        val gif_Image_Loader_tracker: String,

        @Json(name = "gif_Image_Tapped_tracker")
        val gif_Image_Tapped_tracker: String,

        @Json(name = "assembly_flip_count")
        val assembly_flip_count: Int,

        @Json(name = "assembly_flip_duration")
        val assembly_flip_duration: Int,

        @Json(name = "assembly_flip_imageType")
        val assembly_flip_imageType: String,

        @Json(name = "assembly_sponser_display_time")
        val assembly_sponser_display_time: Int

) {
    companion object {
        /**
         * Gives all thirteen arguments positionally, each string empty and each Int zero.
         */
        val EMPTY = TabsData("", "", "", "", "", "", "", "", "", 0, 0, "", 0)
    }
}
