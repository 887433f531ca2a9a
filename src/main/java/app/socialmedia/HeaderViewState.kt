/*
 * Section title row for a list, holding its text and an underline colour string, rendered with the
 * header layout.
 */
package app.socialmedia

import app.socialmedia.ViewState.ViewType

data class HeaderViewState(
    val mainTitle: String,
    val underlinecolor: String) : ViewState {
    override fun type(): ViewType = ViewType.HEADER_VIEW

    companion object {
        /**
         * Blank placeholder whose title and colour are both empty strings.
         */
        val EMPTY: HeaderViewState = HeaderViewState("", "")
    }
}
