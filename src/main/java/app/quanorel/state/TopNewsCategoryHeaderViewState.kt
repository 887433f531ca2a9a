/*
 * Holds a heading string under the TOP_NEWS_CATEGORY_HEADING view type.
 */
package app.quanorel.state

data class TopNewsCategoryHeaderViewState(
    val heading: String
) : ViewState {
    companion object {
        /**
         * Shared instance with an empty heading.
         */
        val EMPTY = TopNewsCategoryHeaderViewState("")
    }

    override fun type(): ViewState.ViewStateType =
        ViewState.ViewStateType.TOP_NEWS_CATEGORY_HEADING
}
