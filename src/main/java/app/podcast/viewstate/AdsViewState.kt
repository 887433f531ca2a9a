/*
 * View state for an ad row, whose adUnit may be null.
 */
package app.podcast.viewstate

data class AdsViewState(
    val adUnit: String?
) : ViewState {
    override fun type() = ViewState.ViewType.AD_VIEW
}
