/*
 * Moshi maps one JSON object onto these mutable fields, renaming keys such as n_template_id to
 * templateId through @Json. Every field has a default, so a missing key leaves null, an empty news
 * list or false.
 */
package com.drarotor.ui.quanorel.api.model

import com.squareup.moshi.Json

/**
 * Because news and isLiveTvEnabled are nullable, an explicit JSON null replaces their non-null
 * defaults.
 */
data class Data(

    @Json(name = "id")
    var id: String? = null,

    @Json(name = "title")
    var title: String? = null,

    @Json(name = "label")
    var label: String? = null,

    @Json(name = "show_label")
    var showLabel: Int? = null,

    @Json(name = "type")
    var type: String? = null,

    @Json(name = "news")
    var news: List<News>? = emptyList(),

    @Json(name = "order")
    var order: String? = null,

    @Json(name = "n_template_id")
    var templateId: String? = null,

    @Json(name = "tag_name")
    var tagName: String? = null,

    @Json(name = "cta_text")
    var ctaText: String? = null,

    @Json(name = "cta_link")
    var ctaLink: String? = null,

    @Json(name = "is_liveTv_enabled")
    var isLiveTvEnabled: Boolean? = false,

    @Json(name = "live_tv_short_url")
    var liveTvShortUrl: String? = null

)
