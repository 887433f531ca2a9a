/*
 * Holds one non-null news item under the PODCAST_RIGHT_IMAGE view type, and its companion object
 * is empty.
 */
package app.quanorel.state

import com.drarotor.ui.quanorel.api.model.News

data class PodcastRightImageViewState(
    val news: News
) : ViewState {


    companion object {
    }
    override fun type(): ViewState.ViewStateType = ViewState.ViewStateType.PODCAST_RIGHT_IMAGE
}
