package weldelor.repository

import com.drarotor.ui.weldelor.api.model.ElectionWidgetParentBase
import com.drarotor.ui.weldelor.api.model.ResultTallyDataModel
import io.reactivex.Single

/**
 * Fetches Result Tally API data.
 */
interface ResultTallyApi {

    /**
     * Fetches the list of states from API and returns a Single.
     */
    fun fetchStates(url: String): Single<ElectionWidgetParentBase>

    /**
     * Fetches Result Tally data from API and returns a Single.
     */
    fun fetchTally(url: String): Single<ResultTallyDataModel>

}
