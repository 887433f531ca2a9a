/*
 * Carries the text fields and optional news item of a live blog entry under the LIVE_BLOG view
 * type.
 */
package app.quanorel.state

import com.drarotor.ui.quanorel.api.model.News

data class LiveBlogViewState(val heading : String, val id: String, val type: String,
                             val title: String,val largeImage : String, val news: News?)
    : ViewState {
    companion object {
        /**
         * Shared instance with every string empty and news set to null.
         */
        val EMPTY = LiveBlogViewState("", "", "", "", "", null)
    }
    override fun type(): ViewState.ViewStateType =
        ViewState.ViewStateType.LIVE_BLOG
}
