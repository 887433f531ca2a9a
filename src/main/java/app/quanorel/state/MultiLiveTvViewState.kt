/*
 * Holds a title and a list of ChannelList entries for one list row; type() reports MULTI_LIVE_TV,
 * whose enum entry carries the layout id for the row.
 */
package app.quanorel.state

import com.drarotor.ui.quanorel.api.model.ChannelList

data class MultiLiveTvViewState(
    val title: String,
    val dataList: List<ChannelList>
) :
    ViewState {

    override fun type(): ViewState.ViewStateType {
        return ViewState.ViewStateType.MULTI_LIVE_TV
    }

    override fun toString(): String {
        return "TopNewsMultiLiveTvViewState(title=$title, dataList=$dataList)"
    }

    companion object State {
    }
}
