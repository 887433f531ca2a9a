/*
 * Holds one photo entry read from JSON; @Json maps each snake_case key to a property, and every
 * property defaults to null when its key is absent.
 */
package com.drarotor.ui.quanorel.api.model

import com.squareup.moshi.Json

data class PhotoHome(

        @Json(name = "np_id")
        var npId: String? = null,

        @Json(name = "np_image")
        var npImage: String? = null,

        @Json(name = "np_credit")
        var npCredit: String? = null,

        @Json(name = "np_caption")
        var npCaption: String? = null,

        @Json(name = "p_desc_withouthtml")
        var npDescWithoutHTML: String? = null,

        @Json(name = "p_desc_withhtml")
        var npDescWithHTML: String? = null
)
