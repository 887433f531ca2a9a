package app.quanorel.state

import com.drarotor.ui.quanorel.api.model.News

/**
 * This class represents the view state for the videos section.
 *
 * @property dataList List of news items to be displayed in the videos section
 */
data class VideoViewState(
    val dataList: List<News>
) : ViewState {
    companion object {
        /**
         * Shared empty instance. Data class equality makes it match any VideoViewState holding an
         * empty dataList.
         */
        val EMPTY = VideoViewState(emptyList())
    }

    override fun type(): ViewState.ViewStateType {
        return ViewState.ViewStateType.VIDEOS
    }

}
