/*
 * Carries an optional News and a News list for one list row whose type() reports BIG_STORY_ITEM.
 */
package app.quanorel.state

import com.drarotor.ui.quanorel.api.model.News

data class BigStoryItemViewState(
    val news: News?,
    val newslist: List<News>
) : ViewState {

    override fun toString(): String {
        return "BigStoryItemViewState(news=$news, newslist=$newslist)"
    }

    override fun type(): ViewState.ViewStateType {
        return ViewState.ViewStateType.BIG_STORY_ITEM
    }

    companion object State {

    }
}
