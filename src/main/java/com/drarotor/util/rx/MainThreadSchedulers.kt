/*
 * Presets a SchedulingStrategyFactory to observe on the Android main thread. The subscribe-side
 * scheduler comes from the caller or from the companion helpers.
 */
package com.drarotor.util.rx

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MainThreadSchedulers(subscribingScheduler: Scheduler)
    : SchedulingStrategyFactory(subscribingScheduler, AndroidSchedulers.mainThread()) {
    companion object {
        /**
         * Subscribes on RxJava's shared io scheduler.
         */
        fun createIoScheduler() =
            MainThreadSchedulers(Schedulers.io())

        /**
         * Subscribes on Schedulers.newThread(), which starts a fresh thread for each worker.
         */
        fun createNewThreadScheduler() =
            MainThreadSchedulers(Schedulers.newThread())
    }
}
