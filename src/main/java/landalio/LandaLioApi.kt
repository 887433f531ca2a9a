package landalio

import app.podcast.model.LandaLio
import io.reactivex.Single

interface LandaLioApi {
  /**
   * page stays in the contract even though LandaLioApiRepository ignores it.
   */
  fun fetchLandaLio(url: String, page: Int): Single<LandaLio>
}
