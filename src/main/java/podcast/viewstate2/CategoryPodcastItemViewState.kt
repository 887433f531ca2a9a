/*
 * Holds the state for a titled list of podcasts, which type() maps to the RELATED_PODCAST layout.
 */
package podcast.viewstate2

import api.model.CategoryPodcast

data class CategoryPodcastItemViewState(
    val podcastList : List<CategoryPodcast>,
    val categoryTitle : String,
    ) : ViewState {
    companion object {
        /**
         * This is built once in the companion, so every getEmpty caller gets this same instance.
         * It has an empty title and a read-only empty list.
         */
        private val EMPTY = CategoryPodcastItemViewState(listOf(), "")
        fun getEmpty() = EMPTY
    }
    fun getTitle() = categoryTitle

    fun getPodcasts () = podcastList


    override fun type() = ViewState.ViewType.RELATED_PODCAST
    override fun toString(): String {
        return "CategoryPodcastItemViewStateVS(podcastList=$podcastList, categoryTitle=$categoryTitle)"
    }

}
