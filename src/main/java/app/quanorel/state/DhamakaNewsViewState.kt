/*
 * Wraps a list of news items as a view state whose type is always DHAMAKAWIDGET.
 */
package app.quanorel.state

import com.drarotor.ui.quanorel.api.model.News

data class DhamakaNewsViewState(
    val dataList: List<News>
) : ViewState {
    companion object {}
    override fun type(): ViewState.ViewStateType {
        return ViewState.ViewStateType.DHAMAKAWIDGET
    }
}
