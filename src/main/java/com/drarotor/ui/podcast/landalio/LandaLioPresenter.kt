package com.drarotor.ui.podcast.landalio

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.drarotor.common.ApiResult
import com.drarotor.common.ErrorType
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import podcast.viewstate.LandaLioMainViewState as LandaLioViewState
import landalio.MelvaTraLoader

class LandaLioPresenter @Inject constructor(private val repository: MelvaTraLoader) : ViewModel() {

    private val disposables = CompositeDisposable()


    /**
     * Each call creates and returns a new LiveData, so callers must observe the instance they get
     * back. Every subscription is kept until the ViewModel is cleared.
     */
    fun loadLandaLio(
        url: String,
        page: Int
    ): MutableLiveData<ApiResult<LandaLioViewState>> {
        val liveData = MutableLiveData<ApiResult<LandaLioViewState>>()
        disposables.add(repository.loadMelvaTra(url, page)
            .subscribe(
                { result ->
                    liveData.value = result
                }, {
                    // Any stream error is reported as UNKNOWN_ERROR and the throwable itself is
                    // dropped.
                    liveData.value = ApiResult.Error(ErrorType.UNKNOWN_ERROR)
                }
            ))
        return liveData
    }

    override fun onCleared() {
        super.onCleared()
        // Stops delivery to the LiveData once the ViewModel is cleared.
        disposables.dispose()
    }

}
