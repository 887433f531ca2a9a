/*
 * View state for a podcast detail row, carrying episode metadata, authors, related podcasts and a
 * mutable subscription flag.
 */
package app.podcast.viewstate

import app.podcast.api.Author
import app.podcast.api.RelatedPodcast

data class MelvaTraItemViewState(
    val categoryId: String,
    val sectionId: String,
    val id: String,
    val categoryTitle: String,
    val title: String,
    val thumbnailUrl: String,
    val largeImageUrl: String,
    val audioUrl: String,
    val duration: Int,
    val updatedDatetime: String,
    val publishedDatetime: String,
    val shareLink: String,
    val descWithHtml: String,
    val authors: List<Author>,
    var isSubscribed: Boolean,
    val videoList: List<RelatedPodcast>
) : ViewState {

    companion object {
        /**
         * Placeholder with empty strings, zero duration, no authors or related items, and not
         * subscribed.
         */
        val EMPTY = MelvaTraItemViewState(
            "", "", "", "", "", "",
            "", "", 0, "", "", "", "",
            emptyList(), false, emptyList()
        )
    }

    /**
     * Maps to DETAIL_VIEW, whose layoutRes is the detail top item layout.
     */
    override fun type() = ViewState.ViewType.DETAIL_VIEW
}
