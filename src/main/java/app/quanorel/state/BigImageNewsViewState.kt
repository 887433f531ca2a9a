/*
 * Holds a News item, a top-news type string, a News list and a last-item flag for one list row
 * whose type() reports BIG_IMAGE_NEWS.
 */
package app.quanorel.state

import com.drarotor.ui.quanorel.api.model.News

/**
 * The properties are var, so the generated equals and hashCode follow their current values.
 */
data class BigImageNewsViewState(var news: News,
                                 var topNewsType: String, var newsList: List<News>,
                                 var isLastItem: Boolean
) : ViewState {

    override fun type(): ViewState.ViewStateType {
        return ViewState.ViewStateType.BIG_IMAGE_NEWS
    }

    override fun toString(): String {
        return "BigImageNewsViewState(news=$news, topNewsType=$topNewsType, newsList=$newsList, isLastItem=$isLastItem)"
    }

    companion object State {
    }
}
