/*
 * Row view state with a single show flag; Default enables the row.
 */
package app.socialmedia

data class SocialMediaViewState(val show: Boolean) : ViewState {

    override fun type() = ViewState.ViewType.SOCIAL_MEDIA_HANDLE

    companion object {
        val Default = SocialMediaViewState(
            show = true
        )
    }
}
