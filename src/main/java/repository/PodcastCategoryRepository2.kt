/*
 * Turns a category page request into a stream of ApiResult-wrapped view states: the fetcher's
 * Single is mapped through CategoryDataMapper, turned into an Observable, passed through
 * ErrorMappingTransformer and then through the scheduling strategy.
 */
package repository

import com.drarotor.common.ApiResult
import com.drarotor.common.ErrorMappingTransformer
import com.drarotor.util.rx.SchedulingStrategyFactory
import data.mapper.CategoryDataMapper
import io.reactivex.Observable
import podcast.viewstate2.PodcastCategoryViewState

class PodcastCategoryRepository2(
    private val podcastCategoryFetcher: PodcastCategoryRepository,
    private val categoryViewStateConverter: CategoryDataMapper,
    private val schedulingStrategyFactory: SchedulingStrategyFactory
) {

    fun fetchPodcastList(url: String, id: String, page: String): Observable<ApiResult<PodcastCategoryViewState>> =
        podcastCategoryFetcher.fetchPodcastCategory(url, id, page)
            .map(categoryViewStateConverter)
            .toObservable()
            .compose(ErrorMappingTransformer())
            .compose(schedulingStrategyFactory.create())
}
