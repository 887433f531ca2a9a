/*
 * Turns the loader's Rx stream into LiveData for the fragment. Each emitted ApiResult is set on a
 * new LiveData, and a stream error becomes ApiResult.Error(UNKNOWN_ERROR). Every subscription is
 * added to one composite, which is disposed when the view model is cleared.
 */
package com.drarotor.ui.podcast.melvatra

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import melvatra.MelvaTraLoader
import app.podcast.viewstate.MelvaTraMainViewState
import com.drarotor.common.ApiResult
import com.drarotor.common.ErrorType
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject

class MelvaTraViewModel @Inject constructor(private val repository: MelvaTraLoader) : ViewModel() {
    /**
     * Holds only the latest subscription; the composite is what gets disposed.
     */
    private var disposable: Disposable = Disposables.empty()
    private val disposables = CompositeDisposable()
    /**
     * Each call returns a new LiveData. Every subscription is kept for disposal in
     * onCleared.
     */
    fun fetchMelvaTra(
        url: String,
        id: Int,
    ): MutableLiveData<ApiResult<MelvaTraMainViewState>> {
        val result = MutableLiveData<ApiResult<MelvaTraMainViewState>>()
        Log.d("--ApiUrl", "$url?id=$id")
        // Assigning result.value calls setValue, which LiveData only allows on the main thread. So
        // the loader's stream must emit there.
        disposable = repository.observeMelvaTra(url, id)
            .subscribe(
                { apiResult ->
                    result.value = apiResult
                },
                { error ->
                    error.printStackTrace()
                    Log.v("API STATUS", Unit.toString())
                    result.value = ApiResult.Error(ErrorType.UNKNOWN_ERROR)
                }
            )
        disposables.add(disposable)
        // Logs null unless the stream emitted synchronously during subscribe.
        Log.v("API STATUS", "${result.value}")
        return result
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
