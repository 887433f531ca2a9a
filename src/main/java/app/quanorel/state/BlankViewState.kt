/*
 * Describes a blank-space row with a single show flag; type() reports BLANK_SPACE, which is tied
 * to the list_item layout.
 */
package app.quanorel.state

data class BlankViewState(
    val isShow: Boolean
) : ViewState {

    override fun type(): ViewState.ViewStateType {
        return ViewState.ViewStateType.BLANK_SPACE
    }

    override fun toString(): String {
        return "BlankViewState(isShow=$isShow)"
    }

    companion object State {

    }
}
