/*
 * Holds a news item and a type string, and the type() method ignores that string and always
 * returns WIN_LOSS.
 */
package app.quanorel.state

import com.drarotor.ui.quanorel.api.model.News

data class TopNewsWinLossViewState(
    val news: News,
    val type : String
) : ViewState {
    companion object {}
    override fun type(): ViewState.ViewStateType {
        return ViewState.ViewStateType.WIN_LOSS
    }
}
