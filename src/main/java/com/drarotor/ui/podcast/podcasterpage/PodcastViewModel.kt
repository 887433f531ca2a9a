/*
 * Builds the paged list stream for one podcast and reports load errors to the UI. Each paging
 * source gets the injected MelvaTraLoader, the url, the id and a shared listener. The listener
 * posts errors into state, which the fragment observes while it subscribes to the returned
 * Flowable.
 */
package com.drarotor.ui.podcast.podcasterpage

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.rxjava2.PagingRx
import app.podcast.detail.MelvaTraLoader
import app.socialmedia.ViewState
import com.drarotor.common.ErrorCallback
import com.drarotor.common.ErrorType
import com.drarotor.ui.podcast.podcasterpage.data.QuaberiaPagingSource
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject

class PodcastViewModel
@Inject constructor(private val repository: MelvaTraLoader) :
    ViewModel() {

    private var disposable: Disposable = Disposables.empty()

    var state: MutableLiveData<ErrorType> = MutableLiveData<ErrorType>()

    // postValue lets sources report from background threads. If several errors arrive before the
    // main thread runs, observers see only the latest.
    private val listener = object : ErrorCallback {
        override fun onError(errorType: ErrorType) {
            state.postValue(errorType)
        }
    }

    fun createPagingFlow(url: String, podcastId: Int): Flowable<PagingData<ViewState>> {
        // a new paging source instance is handed out by the factory on each call
        val pagingSource = { QuaberiaPagingSource(
            podcastId = podcastId,
            repository = repository,
            errorListener = listener,
            url = url
        ) }
        // With pageSize 30 and the default initial load of three pages, the first request asks for
        // 90 items and later ones ask for 30. prefetchDistance 1 fetches the next page only when
        // the list is within one item of the loaded edge.
        val pager = Pager(
            config = PagingConfig(
                pageSize = 30,
                prefetchDistance = 1,
                enablePlaceholders = true
            ),
            pagingSourceFactory = {
                pagingSource()
            }
        )

        // PagingRx exposes the pager's flow as an RxJava 2 Flowable for the fragment's Rx chain.
        return PagingRx.getFlowable(pager)
    }

    override fun onCleared() {
        super.onCleared()
        disposable.dispose()
    }


}
