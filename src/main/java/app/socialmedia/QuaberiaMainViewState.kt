/*
 * Result of a list request: status code and message, a pagination string and the ordered rows to
 * display, which can be of any ViewState type.
 */
package app.socialmedia

data class QuaberiaMainViewState(
    val statusCode: Int,
    val statusMessage: String,
    val paginationCap: String,
    val videoList: MutableList<ViewState>

) {
    companion object {
        /**
         * One shared instance whose list is mutable, so rows added to it are seen wherever EMPTY
         * is used.
         */
        val EMPTY: QuaberiaMainViewState = QuaberiaMainViewState(0, "", "", mutableListOf())
    }
}
