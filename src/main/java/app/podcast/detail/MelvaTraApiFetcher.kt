/*
 * Contract for fetching one page of QuaberiaPage data as an Rx Single.
 */
package app.podcast.detail

import app.quaberia.model.QuaberiaPage
import io.reactivex.Single

interface MelvaTraApiFetcher {
    fun fetchMelvaTra(url: String, id: Int, page: Int): Single<QuaberiaPage>
}
