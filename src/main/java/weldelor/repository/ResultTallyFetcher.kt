/*
 * Turns the API's Single responses into Observable streams of ApiResult view states. Each load
 * method fetches through ResultTallyApi and maps the model with its matching converter. It emits
 * ApiResult.Loading first, then passes the stream through ErrorMappingTransformer and the
 * scheduling transformer from SchedulingStrategyFactory.
 */
package weldelor.repository

import com.drarotor.common.ApiResult
import com.drarotor.common.ErrorMappingTransformer
import com.drarotor.ui.weldelor.api.converter.ResultTallyConverter
import com.drarotor.ui.weldelor.api.converter.ResultTallyStatesConverter
import com.drarotor.util.rx.SchedulingStrategyFactory
import io.reactivex.Observable
import weldelor.state.ResultTallyDataViewState
import weldelor.state.ResultTallyStatesViewState

class ResultTallyFetcher(
    private val resultTallyApiFetcherI: ResultTallyApi,
    private val resultTallyConverter: ResultTallyConverter,
    private val resultTallyStateConverter: ResultTallyStatesConverter,
    private val schedulingStrategyFactory: SchedulingStrategyFactory
) {

    /**
     * Returns an observable stream for Result Tally Data, starting with a loading state.
     */
    fun loadTally(url: String): Observable<ApiResult<ResultTallyDataViewState>> {
        // The converter is passed directly to map as the mapping function. toObservable comes
        // before startWith so the stream can emit Loading and then the converted result. Both
        // compose steps come after startWith, so the Loading item passes through the same error
        // mapping and scheduling as the result.
        return resultTallyApiFetcherI.fetchTally(url)
            .map(resultTallyConverter)
            .toObservable()
            .startWith(ApiResult.Loading)
            .compose(ErrorMappingTransformer())
            .compose(schedulingStrategyFactory.create())
    }

    /**
     * Returns an observable stream for the list of states, starting with a loading state.
     */
    fun loadStates(url: String): Observable<ApiResult<ResultTallyStatesViewState>> {
        // Follows the same order as loadTally but uses the states endpoint and the states
        // converter.
        return resultTallyApiFetcherI.fetchStates(url)
            .map(resultTallyStateConverter)
            .toObservable()
            .startWith(ApiResult.Loading)
            .compose(ErrorMappingTransformer())
            .compose(schedulingStrategyFactory.create())
    }

}
