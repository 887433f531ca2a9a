/*
 * Featured row wrapping PodcastinSectionVS items; EMPTY holds an empty list, and type() reports
 * FEATURED_PODCAST.
 */
package podcast.viewstate

import app.podcast.model.PodcastinSectionVS

data class FeaturedPodcastItemViewState(val videoList: List<PodcastinSectionVS>) : PodcastListItem {
    companion object {
        val EMPTY = FeaturedPodcastItemViewState(ArrayList())
    }

    override fun type() = PodcastListItem.ItemType.FEATURED_PODCAST
}
