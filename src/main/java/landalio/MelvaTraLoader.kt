/*
 * Turns a landing-page fetch into a view-state stream: the raw model is converted, results and
 * errors become ApiResult values, and then scheduling is applied.
 */
package landalio

import app.podcast.mapper2.LandaLioMapper
import com.drarotor.common.ApiResult
import com.drarotor.common.ErrorMappingTransformer
import com.drarotor.util.rx.SchedulingStrategyFactory
import io.reactivex.Observable
import podcast.viewstate.LandaLioMainViewState as LandaLioViewState

class MelvaTraLoader(
  private val melvaTraApiFetcher: LandaLioApi,
  private val homeViewStateConverter: LandaLioMapper,
  private val schedulingStrategyFactory: SchedulingStrategyFactory
) {
  /**
   * toObservable is needed because both composed transformers act on an Observable, not a Single.
   */
  fun loadMelvaTra(
    url: String,
    page: Int
  ): Observable<ApiResult<LandaLioViewState>> = melvaTraApiFetcher
    .fetchLandaLio(url, page)
    .map(homeViewStateConverter)
    .toObservable()
    .compose(ErrorMappingTransformer())
    .compose(schedulingStrategyFactory.create())
}
