/*
 * Holds one non-null news item under the PODCAST_BIG_IMAGE view type, with no empty instance.
 */
package app.quanorel.state

import com.drarotor.ui.quanorel.api.model.News

data class PodcastBigImageViewState(
    val news: News
) : ViewState {

    companion object {
    }


    override fun type(): ViewState.ViewStateType = ViewState.ViewStateType.PODCAST_BIG_IMAGE
}
