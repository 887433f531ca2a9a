/*
 * Builds scheduling factories for tests that run work on the calling thread through the trampoline
 * scheduler.
 */
package com.android.kotlinbase.rx

import com.drarotor.util.rx.SchedulingStrategyFactory

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

class TestSchedulingStrategyFactory(
    subscribingScheduler: Scheduler,
    observingScheduler: Scheduler
) : SchedulingStrategyFactory(subscribingScheduler, observingScheduler) {

    /**
     * Returns a new factory and ignores this instance's schedulers, so observation always falls
     * back to trampoline.
     */
    fun subscribing(scheduler: Scheduler): TestSchedulingStrategyFactory {
        return TestSchedulingStrategyFactory(scheduler, Schedulers.trampoline())
    }

    companion object {
        /**
         * Uses trampoline for both subscribing and observing.
         */
        fun immediate(): TestSchedulingStrategyFactory {
            return TestSchedulingStrategyFactory(Schedulers.trampoline(), Schedulers.trampoline())
        }
    }
}
