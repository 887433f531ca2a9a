/*
 * Holds one news item as a view state whose type is always ELECTIONLIVERESULTWIDGET.
 */
package app.quanorel.state

import com.drarotor.ui.quanorel.api.model.News

data class ElectionLiveResultViewState(
    val news: News
) : ViewState {
    override fun type(): ViewState.ViewStateType {
        return ViewState.ViewStateType.ELECTIONLIVERESULTWIDGET
    }
}
