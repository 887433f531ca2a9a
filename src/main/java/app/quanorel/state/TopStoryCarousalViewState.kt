/*
 * Wraps a list of news items as a view state typed TOP_STORIES_CAROUSAL.
 */
package app.quanorel.state

import com.drarotor.ui.quanorel.api.model.News

data class TopStoryCarousalViewState(
    val dataList: List<News>
) : ViewState {
    companion object {
        /**
         * One shared instance with no items, which compares equal to any other state built from an
         * empty list.
         */
        val EMPTY = TopStoryCarousalViewState(emptyList())
    }

    override fun type(): ViewState.ViewStateType {
        return ViewState.ViewStateType.TOP_STORIES_CAROUSAL
    }
}
