/*
 * Holds one video record as Moshi reads it from JSON, with each property bound by @Json to a
 * snake_case key.
 */
package com.drarotor.ui.quanorel.api.model

import com.squareup.moshi.Json

/**
 * Every property is a nullable String that defaults to null, so a key absent from the JSON leaves
 * it null. Counts, duration and flags such as nv_is_jwplayer and nv_show_ad stay text for callers
 * to parse. pCategoryTitle is filled from the nv_pcategory_value key.
 */
data class NVideo(
    @Json(name="nv_id") var nvId: String? = null,
    @Json(name="nv_title") var nvTitle: String? = null,
    @Json(name="nv_credit") var nvCredit: String? = null,
    @Json(name="nv_slug") var nvSlug: String? = null,
    @Json(name="nv_byline") var nvByline: String? = null,
    @Json(name="nv_short_desc") var nvShortDesc: String? = null,
    @Json(name="nv_small_image") var nvSmallImage: String? = null,
    @Json(name="nv_large_image") var nvLargeImage: String? = null,
    @Json(name="nv_is_jwplayer") var nvIsJwplayer: String? = null,
    @Json(name="nv_url") var nvUrl: String? = null,
    @Json(name="nv_download_url") var nvDownloadUrl: String? = null,
    @Json(name="nv_view_count") var nvViewCount: String? = null,
    @Json(name="nv_comment_count") var nvCommentCount: String? = null,
    @Json(name="nv_share_url") var nvShareUrl: String? = null,
    @Json(name="nv_updated_datetime") var nvUpdatedDatetime: String? = null,
    @Json(name="nv_duration") var nvDuration: String? = null,
    @Json(name="nv_show_ad") var nvShowAd: String? = null,
    @Json(name="nv_ratio") var nvRatio: String? = null,
    @Json(name="p_anchor_id") var pAnchorId: String? = null,
    @Json(name="nv_pcategory_value") var pCategoryTitle: String? = null
)
