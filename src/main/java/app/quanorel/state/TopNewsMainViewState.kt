/*
 * Bundles one top-news result: status code and message, the ViewState rows to show, a pagination
 * cap, the response model, cube widget data and thumbnail video URLs.
 */
package app.quanorel.state

import com.drarotor.ui.quanorel.api.model.CubeWidget
import com.drarotor.ui.quanorel.api.model.TopNewsDataModel

data class TopNewsMainViewState(
    val statusCode: String,
    val statusMessage: String,
    val dataList: MutableList<ViewState>,
    val paginationCap: Int,
    val response: TopNewsDataModel?,
    val cubeWidgetData: CubeWidget?,
    val thumbnailVideoUrlList: ArrayList<String>?
) {
    companion object {
        val EMPTY = TopNewsMainViewState("", "", mutableListOf(), 0, null, null, arrayListOf())
    }
}
