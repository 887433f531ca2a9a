/*
 * Wraps one News item as a list row whose type() reports BIG_FIGHTS.
 */
package app.quanorel.state

import com.drarotor.ui.quanorel.api.model.News

data class BigFightsViewState(val news: News) : ViewState{

    override fun type(): ViewState.ViewStateType {
        return ViewState.ViewStateType.BIG_FIGHTS
    }

    companion object State {

    }
}
