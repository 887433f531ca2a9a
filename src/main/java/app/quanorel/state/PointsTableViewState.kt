/*
 * Wraps one News item as a list row; type() reports POINTS_TABLE, which links it to the
 * point_table_widget layout.
 */
package app.quanorel.state

import com.drarotor.ui.quanorel.api.model.News

data class PointsTableViewState(val news: News) : ViewState {

    override fun type(): ViewState.ViewStateType {
        return ViewState.ViewStateType.POINTS_TABLE
    }

    override fun toString(): String {
        return "TopNewsPointsTableViewState(news=$news)"
    }

    companion object State {

    }
}
