/*
 * Row pairing a category title with its PodcastinSection list, reported as PODCAST_SECTION.
 */
package podcast.viewstate

import app.podcast.model.PodcastinSection

data class PodcastSectionItemViewState(val videoList: List<PodcastinSection>, val categoryTitle: String) : PodcastListItem {
    companion object {}
    override fun type() = PodcastListItem.ItemType.PODCAST_SECTION
}
