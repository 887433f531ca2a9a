/*
 * Pairs one live blog entry with a news item that may be null, as a view state typed
 * LIVE_BLOG_NEWS_ITEMS.
 */
package app.quanorel.state

import com.drarotor.ui.quanorel.api.model.NLiveBlogContent
import com.drarotor.ui.quanorel.api.model.News

data class LiveBlogNewsItemsViewState(
    val blogItem: NLiveBlogContent,
    val news: News?
) : ViewState{
    companion object {}

    override fun type(): ViewState.ViewStateType {
        return ViewState.ViewStateType.LIVE_BLOG_NEWS_ITEMS
    }
}
