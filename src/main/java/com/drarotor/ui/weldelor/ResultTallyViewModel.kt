/*
 * Exposes two remote loads, the tally and the per-state list, as LiveData by subscribing to the
 * repository's streams. Each call builds a fresh LiveData, disposes the earlier subscription of
 * the same kind and adds the new one to a shared composite, which onCleared disposes.
 */
package com.drarotor.ui.weldelor

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.drarotor.base.BaseViewModel2
import com.drarotor.common.ApiResult
import weldelor.repository.ResultTallyFetcher
import weldelor.state.ResultTallyDataViewState
import weldelor.state.ResultTallyStatesViewState
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject

class ResultTallyViewModel @Inject constructor(
    private val repository: ResultTallyFetcher
) : BaseViewModel2() {

    private var subscription: Disposable = Disposables.empty()
    private var statesSubscription: Disposable = Disposables.empty()

    private val disposables = CompositeDisposable()

    fun loadResultTally(url: String): MutableLiveData<ApiResult<ResultTallyDataViewState>> {
        val data = MutableLiveData<ApiResult<ResultTallyDataViewState>>()
        // Disposing the earlier load first stops a repeated call's previous request from
        // delivering into its older LiveData.
        subscription.dispose()
        // Errors are only logged under the tag ERROR, so the returned LiveData then gets no value,
        // and a null message logs nothing.
        subscription = repository.loadTally(url)
            .subscribe(
                { data.setValue(it) },
                { error -> error.message?.let { Log.e("ERROR", it) } }
            )
        disposables.add(subscription)
        return data
    }


    fun loadResultTallyStates(url: String): MutableLiveData<ApiResult<ResultTallyStatesViewState>> {
        val data = MutableLiveData<ApiResult<ResultTallyStatesViewState>>()
        statesSubscription.dispose()
        statesSubscription = repository.loadStates(url)
            .subscribe(
                { data.setValue(it) },
                { error -> error.message?.let { Log.e("ERROR", it) } }
            )
        disposables.add(statesSubscription)
        return data
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
