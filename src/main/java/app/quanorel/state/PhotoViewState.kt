/*
 * Wraps a list of news items under the PHOTOS view type.
 */
package app.quanorel.state

import com.drarotor.ui.quanorel.api.model.News

data class PhotoViewState(
    val dataList: List<News>
) : ViewState {
    companion object {
        /**
         * Shared instance with no items.
         */
        val EMPTY = PhotoViewState(emptyList())
    }

    override fun type(): ViewState.ViewStateType = ViewState.ViewStateType.PHOTOS
}
