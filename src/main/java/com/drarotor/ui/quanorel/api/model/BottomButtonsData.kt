/*
 * Moshi model pairing a bottom button's title and URL; EMPTY shares one instance with blank
 * strings.
 */
package com.drarotor.ui.quanorel.api.model

import com.squareup.moshi.Json

data class BottomButtonsData(
		@Json(name = "button_title") val buttonTitle: String?,
		@Json(name = "button_url") val buttonUrl: String?
) {
	companion object {
		val EMPTY = BottomButtonsData("", "")
	}

}
