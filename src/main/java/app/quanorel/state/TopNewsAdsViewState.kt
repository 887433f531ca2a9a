/*
 * Names an ad unit under the TOP_NEWS_ADS view type, and isLastAd defaults to false and can be
 * changed later.
 */
package app.quanorel.state

data class TopNewsAdsViewState(
    val adUnit: String,
    var isLastAd: Boolean = false
) : ViewState {
    companion object {
        val EMPTY = TopNewsAdsViewState("", false)
    }

    override fun type(): ViewState.ViewStateType = ViewState.ViewStateType.TOP_NEWS_ADS
}
