/*
 * View state for a related-podcast row, holding the related items and the section title; empty
 * returns one shared instance with no items and a blank title.
 */
package app.podcast.viewstate

import app.podcast.api.RelatedPodcast

data class RelatedPodcastItemViewState(val videoList:List<RelatedPodcast> , val categoryTitle:String) : ViewState {
    override fun type(): ViewState.ViewType {
        return ViewState.ViewType.RELATED_PODCAST
    }

    companion object {
        private val EMPTY = RelatedPodcastItemViewState(emptyList(),"")

        val empty: RelatedPodcastItemViewState
            get() {
                return EMPTY
            }
    }
}
