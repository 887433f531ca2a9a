/*
 * Implements ResultTallyApi by passing each call, with its URL unchanged, straight to the matching
 * ResultTallyBackend method. ResultTallyFetcher then depends only on the interface.
 */
package weldelor.repository

import com.drarotor.ui.weldelor.api.ResultTallyBackend
import com.drarotor.ui.weldelor.api.model.ElectionWidgetParentBase
import com.drarotor.ui.weldelor.api.model.ResultTallyDataModel
import io.reactivex.Single

class ResultTallyRepository(private val backEnd: ResultTallyBackend) : ResultTallyApi {

    override fun fetchStates(url: String): Single<ElectionWidgetParentBase> {
        return backEnd.loadtResultTallyStates(url)
    }

    override fun fetchTally(url: String): Single<ResultTallyDataModel> {
        return backEnd.loadtResultTally(url)
    }

}
