/*
 * Exposes two fetches that each subscribe to a repository observable and push every emitted
 * ApiResult into a new MutableLiveData returned to the caller. Each subscription goes into a
 * CompositeDisposable, which onCleared disposes, so no emission reaches the LiveData afterwards.
 * Errors are only logged, so the LiveData then never gets a value.
 */
package com.drarotor.ui.election.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.drarotor.base.BaseViewModel2
import com.drarotor.common.ApiResult
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject
import weldelor.repository.ResultTallyFetcher
import weldelor.state.ResultTallyDataViewState
import weldelor.state.ResultTallyStatesViewState

class ResultTallyViewModel @Inject constructor(private val resultTallyRepository: ResultTallyFetcher) :
    BaseViewModel2() {

    /**
     * Holds only the latest subscription: each fetch overwrites it, and earlier ones are reachable
     * only through disposables.
     */
    private var subscription: Disposable = Disposables.empty()

    private val disposables = CompositeDisposable()


    /**
     * Each call returns its own LiveData, so two calls give two independent streams.
     */
    fun fetchResultTally(url: String): MutableLiveData<ApiResult<ResultTallyDataViewState>> {

        var tallyLiveData =
            MutableLiveData<ApiResult<ResultTallyDataViewState>>()
        val observable: Observable<ApiResult<ResultTallyDataViewState>> = resultTallyRepository.loadTally(
            url
        )
        // The value is assigned directly, which LiveData permits only on the main thread.
        subscription = observable.subscribe(
            { result -> tallyLiveData.value = result },
            { throwable -> throwable.message?.let { Log.e("ERROR", it) } })
        disposables.add(subscription)

        return tallyLiveData
    }

    fun fetchResultSummary(url: String): MutableLiveData<ApiResult<ResultTallyStatesViewState>> {

        var summaryLiveData =
            MutableLiveData<ApiResult<ResultTallyStatesViewState>>()
        val observable: Observable<ApiResult<ResultTallyStatesViewState>> = resultTallyRepository.loadStates(
            url
        )
        subscription = observable.subscribe(
            { result -> summaryLiveData.value = result },
            { throwable -> throwable.message?.let { Log.e("ERROR", it) } })
        disposables.add(subscription)

        return summaryLiveData
    }

    override fun onCleared() {
        super.onCleared()
        // The same subscription is also inside disposables, and disposing a Disposable twice has
        // no further effect.
        subscription.dispose()
        disposables.dispose()
    }
}
