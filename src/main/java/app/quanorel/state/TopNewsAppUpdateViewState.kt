/*
 * Tracks a changeable isShown flag under the APP_UPDATE view type.
 */
package app.quanorel.state

data class TopNewsAppUpdateViewState(
    var isShown: Boolean
) : ViewState {
    override fun type(): ViewState.ViewStateType = ViewState.ViewStateType.APP_UPDATE
}
