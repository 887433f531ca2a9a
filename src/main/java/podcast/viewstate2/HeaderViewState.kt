/*
 * Holds the state for a section header: a title and an underline colour kept as a raw String,
 * drawn with the HEADER_VIEW layout. getEmpty returns one shared instance with both fields blank.
 */
package podcast.viewstate2

data class HeaderViewState(
    val mainTitle: String,
    val underlinecolor: String,
) : ViewState {
    companion object {
        private val EMPTY = HeaderViewState("", "")
        fun getEmpty() = EMPTY


    }

    fun getTitle() = mainTitle
    fun getColor() = underlinecolor

    override fun type() = ViewState.ViewType.HEADER_VIEW
    override fun toString(): String {
        return "HeaderViewState(mainTitle=$mainTitle, underlinecolor=$underlinecolor)"
    }
}
