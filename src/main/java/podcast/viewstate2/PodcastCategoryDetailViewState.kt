/*
 * Holds the state for the category detail card, drawn with DETAIL_VIEW. isSubscribed and date are
 * var, so they can change on an existing object. Because this is a data class, equals and hashCode
 * include both fields, and an instance compares differently after either changes.
 */
package podcast.viewstate2

import api.model.PodcastCategoryData

data class PodcastCategoryDetailViewState(
    val categoryTitle: String,
    val categorySecTitle: String,
    val categoryImage: String,
    val categoryDesc: String,
    var isSubscribed: Boolean,
    var date: String,
    val categoryId: Any,
    val categoryPodcastData: List<PodcastCategoryData>,
) : ViewState {
    companion object {
        /**
         * getEmpty always returns this one object. Since isSubscribed and date are var, a change
         * made through any caller is seen by all of them.
         */
        private val EMPTY = PodcastCategoryDetailViewState(
            "", "", "", "", false, "", "", listOf()
        )

        fun getEmpty() = EMPTY
    }

    fun getIdentifier() = categoryId
    fun getTitle() = categoryTitle
    fun getSecTitle() = categorySecTitle
    fun getImage() = categoryImage
    fun getDescription() = categoryDesc
    fun getIsSubscribedState() = isSubscribed
    fun getDateString() = date
    fun getPodcastData() = categoryPodcastData


    override fun type() = ViewState.ViewType.DETAIL_VIEW

    override fun toString(): String {
        return "PodcastCategoryVSDetailMainViewState(categoryTitle=$categoryTitle, " +
                "categorySecTitle=$categorySecTitle, categoryImage=$categoryImage, " +
                "categoryDesc=$categoryDesc, isSubscribed=$isSubscribed, date=$date, " +
                "categoryId=$categoryId, categoryPodcastData=$categoryPodcastData)"
    }
}
