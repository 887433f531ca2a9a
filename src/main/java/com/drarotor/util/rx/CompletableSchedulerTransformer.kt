/*
 * Moves a Completable's subscription work onto one scheduler and delivers its completion or error
 * on another, logging each error message under the tag "Error".
 */
package com.drarotor.util.rx

import android.util.Log
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.Scheduler

class CompletableSchedulerTransformer(
    private val subscribingScheduler: Scheduler,
    private val observingScheduler: Scheduler) : CompletableTransformer {

    /**
     * doOnError sits before observeOn, so the error is logged on the upstream thread before
     * delivery switches schedulers.
     */
    override fun apply(upstream: Completable): CompletableSource =
        upstream
            .subscribeOn(subscribingScheduler)
            .doOnError { e -> Log.e("Error", "on error ".plus(e.localizedMessage)) }
            .observeOn(observingScheduler)

}
