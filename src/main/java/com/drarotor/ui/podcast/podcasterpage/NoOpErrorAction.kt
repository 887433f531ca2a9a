/*
 * Accepts any Throwable and does nothing with it.
 */
package com.drarotor.ui.podcast.podcasterpage

internal object NoOpErrorAction : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // no-op
    }
}
