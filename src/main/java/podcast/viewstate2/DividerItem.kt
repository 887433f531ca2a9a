package podcast.viewstate2

/**
 * Closing spacer row of the category page; it renders the SPACE_VIEW layout.
 */
data class DividerItem(val show: Boolean) : ViewState {

    override fun type() = ViewState.ViewType.SPACE_VIEW
}
