/*
 * Fetches a category page from the backend, passing url and page through and parsing id to Int.
 */
package repository

import api.model.PodcastCategoryDetail
import com.drarotor.ui.podcast.podcastcategorydetailpage.api.PodcastCategoryDetailBackend
import io.reactivex.Single

class PodcastDetailRemoteFetcher(private val backEnd: PodcastCategoryDetailBackend) : PodcastCategoryRepository {

    override fun fetchPodcastCategory(url: String, id: String, page: String): Single<PodcastCategoryDetail> =
        backEnd.loadPodcastCategoryDetail(url, id.toInt(), page)
}
