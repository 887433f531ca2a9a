/*
 * Paging source that loads pages of ViewState items through MelvaTraLoader for one podcast id and
 * URL, using integer page keys that start at 0. Each successful response becomes a Page, and which
 * items it keeps depends on whether it is the first, a middle or the last page; its keys stop at
 * paginationCap. A thrown failure reports an ErrorType to the ErrorCallback and returns an Error.
 * A response whose statusCode is not 1 also returns an Error, but it is not reported to the
 * callback.
 */
package com.drarotor.ui.podcast.podcasterpage.data

import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.rxjava2.RxPagingSource
import app.podcast.detail.MelvaTraLoader
import app.socialmedia.AdsData
import app.socialmedia.QuaberiaMainViewState
import app.socialmedia.RelatedPodcastItemViewState
import app.socialmedia.SocialMediaViewState
import app.socialmedia.ViewState
import com.drarotor.common.ApiException
import com.drarotor.common.ConnectionError
import com.drarotor.common.ErrorCallback
import com.drarotor.common.ErrorType
import com.drarotor.common.NoInternetException
import com.drarotor.common.OtherError
import com.drarotor.common.ServerError
import io.reactivex.Single

class QuaberiaPagingSource(
    private val podcastId: Int,
    private val repository: MelvaTraLoader,
    private val errorListener: ErrorCallback,
    private val url: String
) : RxPagingSource<Int, ViewState>() {

    /**
     * Picks the key of the page nearest the anchor: prevKey + 1 when a previous page exists,
     * otherwise nextKey - 1. With no anchor it returns null, so the refresh starts from
     * initialPage. For example, a closest page with prevKey 2 gives 3, and the first page, with
     * prevKey null and nextKey 1, gives 0.
     */
    override fun getRefreshKey(state: PagingState<Int, ViewState>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        state.closestPageToPosition(anchorPosition)?.prevKey?.let {
            return it + 1
        }

        return state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
    }

    override fun loadSingle(params: LoadParams<Int>): Single<LoadResult<Int, ViewState>> {
        // A null key, as on the first load or after a null refresh key, means page 0.
        val page = params.key ?: initialPage
        return repository.loadMelvaTra(url, podcastId, page)
            .map { toLoadResult(it, page) }
            .onErrorReturn { toErrorResult(it) }
    }

    private fun toLoadResult(
        apiResult: QuaberiaMainViewState,
        page: Int
    ): LoadResult<Int, ViewState> {
        // A statusCode of 1 means success. Any other value becomes a paging error carrying the
        // server's message.
        if (apiResult.statusCode == 1) {
            val resultList = mutableListOf<ViewState>()
            if (page != 0) { //page 0 is initial load
                // paginationCap is the last page number. With a cap of 5, page 5 keeps the social
                // media item and pages 1 to 4 drop it.
                if (apiResult.paginationCap.toInt() == page) {
                    // the last page also keeps the social media item
                    resultList.addAll(apiResult.videoList.filter {
                        it is RelatedPodcastItemViewState || it is AdsData || it is SocialMediaViewState
                    })
                } else {
                    resultList.addAll(apiResult.videoList.filter {
                        it is RelatedPodcastItemViewState || it is AdsData
                    })
                }
            } else {
                // the initial page leaves out the item at index 3
                resultList.addAll(
                    apiResult.videoList
                        .filterIndexed { index, _ -> index != 3 }
                )
            }
            // prevKey is null on page 0, so nothing loads before it. nextKey becomes null once
            // page equals paginationCap, which ends the list: with a cap of 5, page 4 gets next
            // key 5 and page 5 gets none. A cap of 0 makes the first page the only one.
            return LoadResult.Page(
                data = resultList,
                prevKey = if (page == 0) null else page - 1,
                nextKey = (page + 1).takeIf {
                    page != apiResult.paginationCap.toInt()
                }
            )
        }

        return LoadResult.Error<Int, ViewState>(OtherError(apiResult.statusMessage))
    }


    private fun toErrorResult(throwable: Throwable): LoadResult<Int, ViewState> {
        when (throwable) {
            is NoInternetException -> errorListener.onError(ErrorType.INTERNET_ERROR)
            is ServerError -> errorListener.onError(ErrorType.SERVER_ERROR)
            is ConnectionError -> errorListener.onError(ErrorType.INTERNET_ERROR)
            is ApiException -> errorListener.onError(ErrorType.API_ERROR)
            is OtherError -> errorListener.onError(ErrorType.PAGING_ERROR)
            else -> errorListener.onError(ErrorType.SERVER_ERROR)
        }
        // The throwable itself is returned, so the paging library carries it in its error load
        // state.
        return LoadResult.Error<Int, ViewState>(throwable)
    }

    companion object {
        private const val initialPage = 0
    }
}
