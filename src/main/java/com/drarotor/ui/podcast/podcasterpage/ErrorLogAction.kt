/*
 * Logs any Throwable it receives at error level, tagged "Error", with its localized message.
 */
package com.drarotor.ui.podcast.podcasterpage

import android.util.Log

internal object ErrorLogAction : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Log.e("Error", "on error ${error.localizedMessage}")
    }
}
