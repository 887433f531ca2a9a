/*
 * Featured header row holding a title and an underline colour string; EMPTY blanks both.
 */
package podcast.viewstate

data class FeaturedHeaderViewState(val mainTitle: String, val underlinecolor: String) : PodcastListItem {
    companion object {
        val EMPTY = FeaturedHeaderViewState("", "")
    }

    override fun type() = PodcastListItem.ItemType.FEATURED_HEADER_VIEW
}
