/*
 * Wraps a list of news items under the NEWSPRESSO_CAROUSAL view type.
 */
package app.quanorel.state

import com.drarotor.ui.quanorel.api.model.News

data class NewsPressoViewState(
    val dataList: List<News>
) : ViewState {
    companion object {
        /**
         * Shared instance with no items.
         */
        val EMPTY = NewsPressoViewState(emptyList())
    }

    override fun type(): ViewState.ViewStateType = ViewState.ViewStateType.NEWSPRESSO_CAROUSAL
}
