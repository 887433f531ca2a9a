/*
 * Implements the fetcher by passing url, id and page unchanged to QuaberiaBackend.loadMelvaTra and
 * returning its Single as is.
 */
package app.podcast.detail

import app.quaberia.model.QuaberiaPage
import com.drarotor.ui.podcast.podcasterpage.api.QuaberiaBackend
import io.reactivex.Single

class MelvaTraApiFetcherImpl(private val backEnd: QuaberiaBackend) : MelvaTraApiFetcher {
    override fun fetchMelvaTra(url: String, id: Int, page: Int): Single<QuaberiaPage> =
        backEnd.loadMelvaTra(url, id, page)
}
