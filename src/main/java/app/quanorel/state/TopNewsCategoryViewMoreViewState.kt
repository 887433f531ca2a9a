/*
 * Carries a category id, type string, title and optional news item for a row whose type() reports
 * TOP_NEWS_CATEGORY_VIEW_MORE.
 */
package app.quanorel.state

import com.drarotor.ui.quanorel.api.model.News

data class TopNewsCategoryViewMoreViewState(
    val categoryId: String, val type: String, val news: News? = null, val title: String
) : ViewState {
    override fun type(): ViewState.ViewStateType = ViewState.ViewStateType.TOP_NEWS_CATEGORY_VIEW_MORE

    companion object {
        /**
         * Shared default with blank strings and no news.
         */
        val EMPTY = TopNewsCategoryViewMoreViewState("", "", null, "")
    }
}
