/*
 * Wraps one news item as a row whose type() reports EXIT_POLL.
 */
package app.quanorel.state

import com.drarotor.ui.quanorel.api.model.News

data class TopNewsTalraZoViewState(
    val news: News
) : ViewState {
    override fun type(): ViewState.ViewStateType = ViewState.ViewStateType.EXIT_POLL

    companion object
}
