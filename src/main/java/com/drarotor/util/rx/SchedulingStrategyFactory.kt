package com.drarotor.util.rx

import android.util.Log
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

/**
 * Gives the transformer that moves a stream's work to subscribingScheduler and its results to
 * observingScheduler.
 */
open class SchedulingStrategyFactory(
    private val subscribingScheduler: Scheduler,
    private val observingScheduler: Scheduler) {

    fun <T> create(): SchedulerTransformer<T> =
        SchedulerTransformer(subscribingScheduler, observingScheduler)

    /**
     * One transformer for Observable and Single, logging errors the way MaybeSchedulerTransformer
     * does; subscribers still get onError.
     */
    class SchedulerTransformer<T>(
        private val subscribingScheduler: Scheduler,
        private val observingScheduler: Scheduler) : ObservableTransformer<T, T>, SingleTransformer<T, T> {

        override fun apply(upstream: Observable<T>): ObservableSource<T> =
            upstream
                .subscribeOn(subscribingScheduler)
                .doOnError { e -> Log.e("Error", "on error ".plus(e.localizedMessage)) }
                .observeOn(observingScheduler)

        override fun apply(upstream: Single<T>): SingleSource<T> =
            upstream
                .subscribeOn(subscribingScheduler)
                .doOnError { e -> Log.e("Error", "on error ".plus(e.localizedMessage)) }
                .observeOn(observingScheduler)
    }
}
