/*
 * Fetches a page through MelvaTraApiFetcher, converts it to QuaberiaMainViewState with
 * QuaberiaPageMapper, then applies the scheduling transformer that SchedulingStrategyFactory
 * creates.
 */
package app.podcast.detail

import app.quaberia.mapper.QuaberiaPageMapper
import app.socialmedia.QuaberiaMainViewState
import com.drarotor.util.rx.SchedulingStrategyFactory
import io.reactivex.Single

class MelvaTraLoader(private val melvaTraApiFetcher: MelvaTraApiFetcher,
                         private val homeViewStateConverter: QuaberiaPageMapper,
                         private val schedulingStrategyFactory: SchedulingStrategyFactory) {

    fun loadMelvaTra(url: String, id: Int, pageNum:Int): Single<QuaberiaMainViewState> =
        melvaTraApiFetcher.fetchMelvaTra(url, id,pageNum)
            .map(homeViewStateConverter)
            .compose(schedulingStrategyFactory.create())
}
