/*
 * Builds the view-state stream for a MelvaTra page: fetch, map with MelvaTraMapper, prepend
 * Loading, then apply error mapping and scheduling.
 */
package melvatra

import app.podcast.mapper.MelvaTraMapper
import app.podcast.viewstate.MelvaTraMainViewState
import com.drarotor.common.ApiResult
import com.drarotor.common.ErrorMappingTransformer
import com.drarotor.util.rx.SchedulingStrategyFactory
import io.reactivex.Observable

class MelvaTraLoader(
    private val melvaTraApiFetcher: MelvaTraFetcher,
    private val homeViewStateConverter: MelvaTraMapper,
    private val schedulingStrategyFactory: SchedulingStrategyFactory
) {

    /**
     * Single has no startWith in RxJava 2, hence toObservable; both compose steps also cover the
     * Loading item.
     */
    fun observeMelvaTra(url: String, page: Int): Observable<ApiResult<MelvaTraMainViewState>> =
        melvaTraApiFetcher.fetchMelvaTra(url, page)
            .map(homeViewStateConverter)
            .toObservable()
            .startWith(ApiResult.Loading)
            .compose(ErrorMappingTransformer())
            .compose(schedulingStrategyFactory.create())
}
