package landalio

import app.podcast.model.LandaLio
import com.drarotor.ui.podcast.landalio.api.LandaLioBackend
import io.reactivex.Single

/**
 * Adapts LandaLioBackend to LandaLioApi; nothing is mapped or error-handled here.
 */
class LandaLioApiRepository(
  private val backEnd: LandaLioBackend
) : LandaLioApi {

  // The landing endpoint is not paged; page is ignored.
  override fun fetchLandaLio(
    url: String,
    page: Int
  ): Single<LandaLio> = backEnd.loadLandaLio(url)
}
