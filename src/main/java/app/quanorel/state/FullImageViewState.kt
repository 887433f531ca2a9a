/*
 * Carries one news item, a news list, a top-news type string and a last-item flag as a FULL_IMAGE
 * view state.
 */
package app.quanorel.state

import com.drarotor.ui.quanorel.api.model.News

data class FullImageViewState(
    var news : News,
    var topNewsType: String,
    var newsList : List<News>,
    var isLastItem: Boolean
) : ViewState
{
    companion object {}
    override fun type(): ViewState.ViewStateType {
        return ViewState.ViewStateType.FULL_IMAGE
    }
}
