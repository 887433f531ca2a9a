/*
 * Declares two network calls, a deeplink lookup and a paged top-news fetch, each returning an Rx
 * Single.
 */
package app.home.di

import com.drarotor.ui.quanorel.api.model.DeeplinkDataModel
import com.drarotor.ui.quanorel.api.model.TopNewsDataModel
import io.reactivex.Single

interface HomeApi {
  fun fetchDeeplink(deeplinkUrl: String, url: String): Single<DeeplinkDataModel>
  fun fetchTopNews(url: String, page: Int): Single<TopNewsDataModel>
}
