/*
 * Holds one page of category results: a status code and message, optional paging values kept as
 * Strings, and the mixed list of ViewState rows. getlistItems returns those rows, and each row's
 * type() picks its layout.
 */
package podcast.viewstate2

data class PodcastCategoryViewState(
    val statusCode: String,
    val statusMessage: String,
    val paginationCap: String?,
    val nextPage: String?,
    val list: List<ViewState>
) {

    fun getStatus() = statusCode
    fun getMessage() = statusMessage
    fun getlistItems() = list

    fun getNextPageValue() = nextPage
    fun getPaginationCapValue() = paginationCap

    override fun toString(): String {
        return "PodcastCategoryViewState(statusCode=$statusCode, statusMessage=$statusMessage, " +
                "paginationCap=$paginationCap, nextPage=$nextPage, list=$list)"
    }
}
