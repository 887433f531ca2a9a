/*
 * Fetches the home top-news feed and deeplink data through HomeApiRepository, turning each
 * top-news response into a TopNewsMainViewState with TopNewsMapper. Both methods apply the
 * transformer from SchedulingStrategyFactory.create() last, so it wraps the whole chain.
 */
package app.factories

import com.drarotor.ui.quanorel.api.model.DeeplinkDataModel
import com.drarotor.util.rx.SchedulingStrategyFactory
import app.home.di.HomeApiRepository
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import app.quanorel.state.TopNewsMainViewState
import topnews.TopNewsMapper

class HomeFeedRepository @Inject constructor(private val homeAPIFetcher: HomeApiRepository
                                             , private val topNewsViewStateConvertor: TopNewsMapper,
                                             private val schedulingStrategyFactory: SchedulingStrategyFactory) {

    /**
     * url and pageNo go straight to fetchTopNews; an error there skips the mapper and reaches the
     * subscriber unchanged.
     */
    fun fetchPage(url: String, pageNo: Int): Single<TopNewsMainViewState> {
        return homeAPIFetcher
                .fetchTopNews(url, pageNo)
                .map(topNewsViewStateConvertor)
                .compose(schedulingStrategyFactory.create())
    }

    /**
     * The result is converted to an Observable before compose, so callers always receive an
     * Observable.
     */
    fun fetchDeeplink(deeplinkUrl: String, url: String): Observable<DeeplinkDataModel> {
        return homeAPIFetcher
                .fetchDeeplink(deeplinkUrl,url)
                .toObservable()
                .compose(schedulingStrategyFactory.create())
    }
}
