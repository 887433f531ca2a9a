/*
 * Shows and hides a PiP controls overlay, swaps its play/pause and mute/unmute icons, and passes
 * each swap on to the PipVideoPlayer. Visibility runs through a main-thread Handler: show makes
 * the view visible and restarts a countdown that hides it again, so repeated show calls keep it
 * up. The icon methods look up their views by id on each call, so a missing id only skips that
 * icon's change while the player call still happens.
 */
package com.drarotor.ui.livetv.pip

import android.os.Handler
import android.os.Looper
import android.view.View
import com.drarotor.R

class PipControlsController(
    private val controllerView: View,
    private val videoPlayer: PipVideoPlayer,
    private val autoHideDelay: Long = 2000L
) {
    // region Properties
    private val handler = Handler(Looper.getMainLooper())
    /**
     * One shared Runnable instance lets removeCallbacks cancel exactly the pending auto-hide.
     */
    private val hideRunnable = Runnable { hideControllerView() }
    // endregion

    // region Public Methods
    fun show() {
        controllerView.visibility = View.VISIBLE
        // Cancelling before reposting keeps one pending hide; with the default 2000 ms, show at 0
        // ms and again at 1500 ms hides at 3500 ms, not 2000 ms.
        handler.removeCallbacks(hideRunnable)
        handler.postDelayed(hideRunnable, autoHideDelay)
    }

    fun hide() {
        controllerView.visibility = View.GONE
        // Cancels the pending auto-hide so it cannot fire after a later show.
        handler.removeCallbacks(hideRunnable)
    }

    fun isVisible(): Boolean = controllerView.visibility == View.VISIBLE

    fun toggleVisibility() {
        if (isVisible())
            hide()
        else
            show()
    }

    /**
     * Shows the mute icon and mutes the player; the visible icon marks the muted state.
     */
    fun showMuteButton(){
        val ivPipMute = controllerView.findViewById<View>(R.id.ivPipMute)
        val ivPipUnMute = controllerView.findViewById<View>(R.id.ivPipUnMute)
        ivPipUnMute?.visibility = View.GONE
        ivPipMute?.visibility = View.VISIBLE
        videoPlayer.mute()
    }

    fun showUnmuteButton(){
        val ivPipMute = controllerView.findViewById<View>(R.id.ivPipMute)
        val ivPipUnMute = controllerView.findViewById<View>(R.id.ivPipUnMute)
        ivPipMute?.visibility = View.GONE
        ivPipUnMute?.visibility = View.VISIBLE
        videoPlayer.unmute()
    }

    /**
     * Shows the play icon and pauses the player, so the visible icon is the action still
     * available.
     */
    fun showPlayButton() {
        val ivPipPlay = controllerView.findViewById<View>(R.id.ivPipPlay)
        val ivPipPause = controllerView.findViewById<View>(R.id.ivPipPause)
        ivPipPause?.visibility = View.GONE
        ivPipPlay?.visibility = View.VISIBLE
        videoPlayer.pause()
    }

    fun showPauseButton() {
        val ivPipPlay = controllerView.findViewById<View>(R.id.ivPipPlay)
        val ivPipPause = controllerView.findViewById<View>(R.id.ivPipPause)
        ivPipPlay?.visibility = View.GONE
        ivPipPause?.visibility = View.VISIBLE
        videoPlayer.play()
    }

    /**
     * Only releases the player; the auto-hide callback posted by show is not cancelled here.
     */
    fun release() {
        videoPlayer.release()
    }

    private fun hideControllerView() {
        controllerView.visibility = View.GONE
    }

    // endregion
}
