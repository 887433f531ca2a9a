/*
 * Moves a Maybe's subscription work onto one scheduler and delivers its result on another, logging
 * each error message under the tag "Error".
 */
package com.drarotor.util.rx

import android.util.Log
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.MaybeTransformer
import io.reactivex.Scheduler

class MaybeSchedulerTransformer<T>(
    private val subscribingScheduler: Scheduler,
    private val observingScheduler: Scheduler) : MaybeTransformer<T, T> {

    /**
     * The type stays T, so success, empty and error signals pass through unchanged; only their
     * threads differ.
     */
    override fun apply(upstream: Maybe<T>): MaybeSource<T> =
        upstream
            .subscribeOn(subscribingScheduler)
            .doOnError { e -> Log.e("Error", "on error ".plus(e.localizedMessage)) }
            .observeOn(observingScheduler)

}
