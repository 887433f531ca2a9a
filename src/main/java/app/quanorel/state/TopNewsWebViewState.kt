/*
 * Wraps one news item as a view state whose type is always WEBVIEW.
 */
package app.quanorel.state

import com.drarotor.ui.quanorel.api.model.News

data class TopNewsWebViewState(
     val news: News
) : ViewState {
    companion object {}
    override fun type(): ViewState.ViewStateType {
        return ViewState.ViewStateType.WEBVIEW
    }
}
