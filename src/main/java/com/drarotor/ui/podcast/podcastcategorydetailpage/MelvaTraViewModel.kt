/*
 * Wraps the repository's podcast list fetch in LiveData for the category detail screen. Each
 * fetchPodcasts call subscribes to the repository stream and pushes every result into a fresh
 * LiveData. Errors also go to the shared stateLiveData. All subscriptions sit in one
 * CompositeDisposable that is disposed when the ViewModel is cleared.
 */
package com.drarotor.ui.podcast.podcastcategorydetailpage

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.drarotor.common.ApiResult
import com.drarotor.common.ErrorCallback
import com.drarotor.common.ErrorType
import io.reactivex.disposables.CompositeDisposable
import repository.PodcastCategoryRepository2
import javax.inject.Inject
import podcast.viewstate2.PodcastCategoryViewState

class MelvaTraViewModel @Inject constructor(private val repository: PodcastCategoryRepository2) :
    ViewModel() {

    private val disposables = CompositeDisposable()


    /**
     * Error state reported through [stateListener].
     */
    var stateLiveData = MutableLiveData<ErrorType>()
    private var stateListener = object : ErrorCallback {
        override fun onError(error: ErrorType) {
            stateLiveData.postValue(error)
        }
    }
    /**
     * Returns a new LiveData per call, so callers must observe the returned object, and repeated
     * calls add separate subscriptions. A stream failure becomes UNKNOWN_ERROR in both outputs.
     */
    fun fetchPodcasts(baseUrl: String , id:String): MutableLiveData<ApiResult<PodcastCategoryViewState>> {
        val result = MutableLiveData<ApiResult<PodcastCategoryViewState>>()
        val observable = repository.fetchPodcastList(baseUrl,id,"")
        disposables.add(observable.subscribe(
            { response -> result.value=response
                if (response is ApiResult.Error) stateListener.onError(response.getType()) },
            {
                result.value=ApiResult.Error(ErrorType.UNKNOWN_ERROR)
                stateListener.onError(ErrorType.UNKNOWN_ERROR)
            }
        ))
        return result
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
