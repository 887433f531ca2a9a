/*
 * Holds three nullable Boolean flags read from the home, section and details JSON keys.
 */
package com.drarotor.ui.quanorel.api.model

import com.squareup.moshi.Json

data class WidgetSection (
    @Json(name = "home")
    var home: Boolean? = null,

    @Json(name = "section")
    var section: Boolean? = null,

    @Json(name = "details")
    var details: Boolean? = null
)
