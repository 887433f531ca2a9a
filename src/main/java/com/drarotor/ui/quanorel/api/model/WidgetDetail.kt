/*
 * Describes one widget as Moshi reads it from JSON: its type, title, size, URLs, position,
 * coachmark flag and per-section visibility flags.
 */
package com.drarotor.ui.quanorel.api.model

import com.squareup.moshi.Json

/**
 * Height and width are kept as strings, so numeric use must parse them; widgetSection defaults to
 * a WidgetSection whose flags are all null.
 */
data class WidgetDetail (

    @Json(name = "type")
    var type: String? = null,

    @Json(name = "title")
    var title: String? = null,

    @Json(name = "type_label")
    var typeLabel: String? = null,

    @Json(name = "height")
    var height: String? = null,

    @Json(name = "width")
    var width: String? = null,

    @Json(name = "short_url")
    var shortUrl: String? = null,

    @Json(name = "extended_url")
    var extendedUrl: String? = null,

    @Json(name = "widget_position")
    var widgetPosition: String? = null,

    @Json(name = "coachmark_enable")
    var coachmarkEnable: Boolean? = null,

    @Json(name = "widget_section")
    var widgetSection: WidgetSection? = WidgetSection()
)
