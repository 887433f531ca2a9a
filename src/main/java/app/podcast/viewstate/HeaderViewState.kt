/*
 * View state for a section header with a title and an underline color.
 */
package app.podcast.viewstate

data class HeaderViewState(
    val mainTitle: String,
    val underlinecolor: String
) : ViewState {
    companion object {
        val EMPTY = HeaderViewState("", "")
    }

    override fun type() = ViewState.ViewType.HEADER_VIEW
}
