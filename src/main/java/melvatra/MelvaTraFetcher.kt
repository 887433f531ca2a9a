/*
 * Contract for fetching one MelvaTra by URL and page as a single-result Rx stream.
 */
package melvatra

import app.podcast.api.MelvaTra
import io.reactivex.Single

interface MelvaTraFetcher {

    fun fetchMelvaTra(url: String, page: Int): Single<MelvaTra>
}
