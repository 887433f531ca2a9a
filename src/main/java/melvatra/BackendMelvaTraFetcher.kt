/*
 * Implements MelvaTraFetcher by delegating to PodcastBackend.
 */
package melvatra

import app.podcast.api.MelvaTra
import com.drarotor.ui.podcast.melvatra.api.PodcastBackend
import io.reactivex.Single

class BackendMelvaTraFetcher(private val backEnd: PodcastBackend) : MelvaTraFetcher {

    /**
     * The interface's page argument arrives here as id and is passed on unchanged.
     */
    override fun fetchMelvaTra(url: String, id: Int): Single<MelvaTra> =
        backEnd.loadMelvaTra(url, id)

}
