/*
 * Describes one menu entry as Gson reads it from JSON: its ids, title and type, and its URLs for
 * content, icons, web view, feed, config and widget. It also holds flags and positions placing it
 * in the horizontal, bottom or hamburger menus, and the ad-unit ids, size, first position and
 * frequency.
 */
package com.drarotor.common

import com.google.gson.annotations.SerializedName

/**
 * SerializedName ties each property to its JSON key where the names differ, so "title" fills
 * menuTitle and "ad_atf_two_position" fills topNewsSecAdPosition. Only widgetUrl, isMuted and
 * isPinned are var, so only they can change after parsing, and as a data class its equals and copy
 * cover every property.
 */
data class Menus(
    @SerializedName("menu_id")
    val menuId: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("title")
    val menuTitle: String,
    @SerializedName("type")
    val menuType: String,
    @SerializedName("ty")
    val ty: String,
    @SerializedName("webview_url")
    val webviewUrl: String?,
    @SerializedName("content_url")
    val contentUrl: String,
    @SerializedName("selected_icon_url")
    val selectedIconUrl: String,
    @SerializedName("icon_url")
    val iconUrl: String,
    @SerializedName("is_new")
    val isNew: Boolean,
    @SerializedName("is_horizontal_menu")
    val isHorizontalMenu: Boolean,
    @SerializedName("is_bottom_menu")
    val isBottomMenu: Boolean,
    @SerializedName("bottom_position")
    val bottomPosition: Int,
    @SerializedName("is_hamburger_menu")
    val isHamburgerMenu: Boolean,
    @SerializedName("hamburger_position")
    val hamburgerPosition: Int,
    @SerializedName("feed_url")
    val feedUrl: String?,
    @SerializedName("ad_unit_zone1")
    val adUnit: String,
    @SerializedName("ad_unit_zone2")
    val adUnit2: String,
    @SerializedName("ad_unit_article")
    val adUnitArticle: String,
    @SerializedName("ad_size")
    val adSize: String,
    @SerializedName("ad_first_position")
    val adFirstPosition: Int,
    @SerializedName("ad_atf_two_position")
    val topNewsSecAdPosition: Int,
    @SerializedName("ad_frequency")
    val adFrequency: Int,
    @SerializedName("config_url")
    val configUrl: String,
    @SerializedName("widget_url")
    var widgetUrl: String?,
    @SerializedName("is_muted")
    var isMuted: Boolean,
    @SerializedName("is_pinned")
    var isPinned: Boolean
)
