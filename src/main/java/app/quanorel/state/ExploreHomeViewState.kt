package app.quanorel.state

import com.drarotor.ui.quanorel.api.model.News

/**
 * This class represents the view state for the explore home section.
 *
 * @property dataList List of news items to be displayed in this section
 */
data class ExploreHomeViewState(
    val dataList: List<News>
) : ViewState {
    companion object {
        /**
         * Shared empty instance. Data class equality makes it equal any ExploreHomeViewState built
         * with an empty list.
         */
        val EMPTY = ExploreHomeViewState(emptyList())
    }

    override fun type(): ViewState.ViewStateType {
        return ViewState.ViewStateType.EXPLORE_HOME
    }

}
