/*
 * Bundles a news item with related fields under RIGHT_IMAGE_NEWS, and every property is var, so an
 * instance can change after creation.
 */
package app.quanorel.state

import com.drarotor.ui.quanorel.api.model.News

data class RightImageNewsViewState(
    var news: News,
    var topNewsType: String,
    var newsList: List<News>,
    var isLastItem: Boolean
) : ViewState {

    companion object {
    }
    override fun type(): ViewState.ViewStateType = ViewState.ViewStateType.RIGHT_IMAGE_NEWS
}
