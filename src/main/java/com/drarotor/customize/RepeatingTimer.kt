/*
 * Runs a callback over and over on a background java.util.Timer thread and skips each run while
 * the application is in the background. start and stop wrap scheduling and cancelling.
 */
package com.drarotor.customize

import com.drarotor.application.DraroTorApplication
import java.util.Timer
import java.util.TimerTask

class RepeatingTimer(private val delay: Long = 0, private val onRun: () -> Unit) {

    private var timer: Timer? = null

    fun start(){

        scheduleTimer()

    }

    fun stop(){

        cancelTimer()

    }

    fun scheduleTimer(){

        // The delay is used as both the first wait and the period, and a zero or negative delay
        // schedules nothing.
        if(delay > 0) {

            timer = Timer()

            timer?.schedule(object : TimerTask() {

                override fun run() {

                    if (!DraroTorApplication.isBackgrounded) {

                        onRun()

                    }

                }

            }, delay, delay)
        }
    }

    fun cancelTimer(){

        // purge drops the cancelled tasks, and clearing the field makes a repeated stop a no-op.
        timer?.cancel()

        timer?.purge()

        timer = null

    }

}
