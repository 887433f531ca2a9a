/*
 * Row holding a single title, drawn with the see-more layout; EMPTY gives it an empty title.
 */
package app.socialmedia

import app.socialmedia.ViewState.ViewType

data class SeemoreViewState(
    val mainTitle: String
) : ViewState {
    override fun type(): ViewType = ViewType.SEEMORE_VIEW

    companion object {
        val EMPTY: SeemoreViewState = SeemoreViewState("")
    }
}
