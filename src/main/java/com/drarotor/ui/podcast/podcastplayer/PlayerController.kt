package com.drarotor.ui.podcast.podcastplayer

import android.os.ResultReceiver
import android.support.v4.media.session.MediaControllerCompat

class PlayerController(private val mediaController: MediaControllerCompat) {

    private val tag = "PlayerController"
    val transportControls: MediaControllerCompat.TransportControls = mediaController.transportControls

    val playbackState
        get() = mediaController.playbackState.state

    fun pause() {
        transportControls.pause()
    }

    /**
     * Plays the media item with the given id; an empty id is ignored.
     */
    fun playFromMediaId(mediaId: String = String()) {
        if (mediaId.isNotEmpty())
            transportControls.playFromMediaId(mediaId, null)
    }

    fun registerCallback(callback: MediaControllerCompat.Callback) {
        mediaController.registerCallback(callback)
    }

    /**
     * Sends the "REQUEST_NEXT_TRACK" command to the media session, asking it to load and play the next track.
     */
    fun requestNextTrack(resultReceiver: ResultReceiver) {
        mediaController.sendCommand("REQUEST_NEXT_TRACK", null, resultReceiver)
    }

    /**
     * Sends the "REQUEST_PROGRESS_UPDATE" command to the media session, asking for the current playback progress.
     */
    fun requestProgressUpdate(resultReceiver: ResultReceiver) {
        mediaController.sendCommand("REQUEST_PROGRESS_UPDATE", null, resultReceiver)
    }

    /**
     * Seeks to the given position in seconds, converted to milliseconds.
     */
    fun seekTo(to: Long) {
        // For example, 90 seconds becomes 90,000 ms.
        transportControls.seekTo(to*1000)
    }

    fun seekBackward() {
        // Positions are in milliseconds, so this is a ten second jump.
        var jumpPosition = mediaController.playbackState.position - 10_000
        // Never seek before the start. At 4,000 ms this seeks to 0.
        if (jumpPosition < 0) jumpPosition = 0
        transportControls.seekTo(jumpPosition)
    }

    fun seekForward(episodeDuration: Long) {
        var jumpPosition = mediaController.playbackState.position + 10_000
        // A zero duration means no limit is applied, so the jump is not clamped. For example, at
        // 95,000 ms in a 100,000 ms episode this seeks to 100,000, not 105,000.
        if (jumpPosition > episodeDuration && episodeDuration != 0L) jumpPosition = episodeDuration
        transportControls.seekTo(jumpPosition)
    }

    fun unregisterCallback(callback: MediaControllerCompat.Callback) {
        mediaController.unregisterCallback(callback)
    }
}
