/*
 * Moshi-mapped widget payload: the show_widget string plus its list of WidgetDetail entries, empty
 * by default.
 */
package com.drarotor.ui.quanorel.api.model

import com.squareup.moshi.Json

data class CubeWidget(

    @Json(name = "show_widget")
    var showWidget: String? = null,

    @Json(name = "widget_detail")
    var widgetDetail: List<WidgetDetail> = emptyList(),

    )
