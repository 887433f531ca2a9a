/*
 * Wraps one News item as a list row; type() reports RESULT_TALLY, which maps to the
 * topnews_result_tally layout.
 */
package app.quanorel.state

import com.drarotor.ui.quanorel.api.model.News

data class ResultTallyViewState (val news: News) : ViewState {
    override fun toString(): String {
        return "TopNewsResultTallyViewState(news=$news)"
    }

    override fun type(): ViewState.ViewStateType {
        return ViewState.ViewStateType.RESULT_TALLY
    }

    companion object State {}
}
