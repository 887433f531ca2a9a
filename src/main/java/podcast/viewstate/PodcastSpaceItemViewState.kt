/*
 * Row with a single show flag, typed SPACE_HANDLE; EMPTY sets show to true.
 */
package podcast.viewstate

data class PodcastSpaceItemViewState(val show: Boolean) : PodcastListItem {
    companion object {
        val EMPTY = PodcastSpaceItemViewState(true)
    }

    override fun type() = PodcastListItem.ItemType.SPACE_HANDLE
}
