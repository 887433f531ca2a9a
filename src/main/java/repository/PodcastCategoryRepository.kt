/*
 * Declares the one call that loads a category page as an RxJava Single.
 */
package repository

import api.model.PodcastCategoryDetail
import io.reactivex.Single

interface PodcastCategoryRepository {

    fun fetchPodcastCategory(url: String, id: String, page: String): Single<PodcastCategoryDetail>
}
