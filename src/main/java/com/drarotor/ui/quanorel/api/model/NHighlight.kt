/*
 * Moshi maps the h_title JSON key to a nullable title.
 */
package com.drarotor.ui.quanorel.api.model

import com.squareup.moshi.Json

data class NHighlight(
    @Json(name = "h_title")
    var hTitle: String? = null
)
