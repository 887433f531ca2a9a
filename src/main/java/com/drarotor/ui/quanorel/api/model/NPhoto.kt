/*
 * Wraps the "photos" JSON array as a list of PhotoHome, which is empty by default.
 */
package com.drarotor.ui.quanorel.api.model

import com.squareup.moshi.Json

data class NPhoto(

    @Json(name = "photos")
    var photo: List<PhotoHome>? = emptyList()
)
