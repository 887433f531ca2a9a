/*
 * Wraps a reassignable news item as a row whose type() reports LIVE_TV.
 */
package app.quanorel.state

import com.drarotor.ui.quanorel.api.model.News

data class TopNewsLiveTvViewState(
    var news: News
) : ViewState {
    override fun type(): ViewState.ViewStateType = ViewState.ViewStateType.LIVE_TV

    companion object
}
