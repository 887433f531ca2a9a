/*
 * Wraps one non-null news item and a type string as a row whose type() reports KEY_CANDIDATE.
 */
package app.quanorel.state

import com.drarotor.ui.quanorel.api.model.News

data class TopNewsKeyCandidateViewState(
    val news: News, val type: String
) : ViewState {
    override fun type(): ViewState.ViewStateType = ViewState.ViewStateType.KEY_CANDIDATE

    companion object
}
