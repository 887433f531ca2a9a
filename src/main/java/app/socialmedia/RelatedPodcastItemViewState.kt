/*
 * One row showing a list of podcasts together with the author's name, drawn with the
 * related-podcast layout.
 */
package app.socialmedia

import app.quaberia.model.PodcastersPodcast
import app.socialmedia.ViewState.ViewType

data class RelatedPodcastItemViewState(
    val podcastList: List<PodcastersPodcast>,
    val authorName: String) : ViewState {
    override fun type(): ViewType = ViewType.RELATED_PODCAST

}
