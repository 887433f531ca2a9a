/*
 * Wraps one News item as a list row; type() reports RESULT_TALLY_REVAMP, which maps to the
 * rt_layout_states layout.
 */
package app.quanorel.state

import com.drarotor.ui.quanorel.api.model.News

data class ResultTallyRevampViewState (val news: News) : ViewState {
    override fun toString(): String {
        return "TopNewsResultTallyRevampViewState(news=$news)"
    }

    override fun type(): ViewState.ViewStateType {
        return ViewState.ViewStateType.RESULT_TALLY_REVAMP
    }

}
