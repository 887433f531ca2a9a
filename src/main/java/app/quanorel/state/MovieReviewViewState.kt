/*
 * Wraps a list of news items under the MOVIE_REVIEW view type.
 */
package app.quanorel.state

import com.drarotor.ui.quanorel.api.model.News

data class MovieReviewViewState(
    val dataList: List<News>
) : ViewState {
    companion object {
        /**
         * Shared instance with an empty list.
         */
        val EMPTY = MovieReviewViewState(emptyList())
    }

    override fun type(): ViewState.ViewStateType =
        ViewState.ViewStateType.MOVIE_REVIEW
}
