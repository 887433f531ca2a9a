/*
 * Plain header row carrying only a title; EMPTY uses a blank one.
 */
package podcast.viewstate

data class HeaderViewState(val mainTitle: String) : PodcastListItem {
    companion object {
        val EMPTY = HeaderViewState("")
    }

    override fun type() = PodcastListItem.ItemType.HEADER_VIEW
}
