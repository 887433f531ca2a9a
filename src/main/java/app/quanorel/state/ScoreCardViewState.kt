/*
 * Wraps one News item as a list row; type() reports SCORE_CARD, which maps to the
 * scorecard_container_layout layout.
 */
package app.quanorel.state

import com.drarotor.ui.quanorel.api.model.News

data class ScoreCardViewState (
    val news: News
) : ViewState {

    override fun type(): ViewState.ViewStateType {
        return ViewState.ViewStateType.SCORE_CARD
    }

    override fun toString(): String {
        return "TopNewsScoreCardViewState(news=$news)"
    }

    companion object State {

    }

}
