/*
 * Describes one ad slot by unit, size and targeting strings, shown as a list row with the ad
 * layout.
 */
package app.socialmedia

import app.socialmedia.ViewState.ViewType

data class AdsData(
    val adUnit: String,
    val adSize: String,
    val customTarget: List<String>
) : ViewState {
    override fun type(): ViewType = ViewType.AD_VIEW
}
