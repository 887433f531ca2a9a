/*
 * View state for a spacer row of type SPACE_HANDLE; default always returns one shared instance
 * with show set to true.
 */
package app.podcast.viewstate

data class PodcastSpaceItemViewState(val show:Boolean) : ViewState {
    override fun type(): ViewState.ViewType {
        return ViewState.ViewType.SPACE_HANDLE
    }

    companion object {
        private val DEFAULT = PodcastSpaceItemViewState(true)

        val default: PodcastSpaceItemViewState
            get() {
                return DEFAULT
            }
    }

}
