/*
 * Wraps a list of news items as a VISUAL_STORIES view state, and EMPTY supplies a shared instance
 * with no items.
 */
package app.quanorel.state

import com.drarotor.ui.quanorel.api.model.News

data class VisualStoryViewState(
    val dataList: List<News>
): ViewState {
    companion object {
        val EMPTY = VisualStoryViewState(emptyList())
    }

    override fun type(): ViewState.ViewStateType {
        return ViewState.ViewStateType.VISUAL_STORIES
    }

}
