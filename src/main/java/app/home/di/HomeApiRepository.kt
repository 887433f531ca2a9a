/*
 * Implements HomeApi by passing each call and its arguments unchanged to HomeBackend, with no
 * mapping, caching or error handling here.
 */
package app.home.di

import com.drarotor.ui.quanorel.api.model.DeeplinkDataModel
import com.drarotor.ui.quanorel.api.model.TopNewsDataModel
import com.drarotor.ui.quanorel.api.network.HomeBackend
import io.reactivex.Single
import javax.inject.Inject

class HomeApiRepository @Inject constructor(
  private val homeBackend: HomeBackend
) : HomeApi {

  override fun fetchDeeplink(
    deeplinkUrl: String,
    url: String
  ): Single<DeeplinkDataModel> = homeBackend.loadDeeplinkApiData(deeplinkUrl, url)
  /**
   * page is passed on without any bounds check.
   */
  override fun fetchTopNews(
    url: String,
    page: Int
  ): Single<TopNewsDataModel> = homeBackend.loadHomeList(url, page)
}
