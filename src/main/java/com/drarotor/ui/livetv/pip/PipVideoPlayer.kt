/*
 * Playback contract shared by the ExoPlayer and YouTube PiP players, each set up through
 * initialize.
 */
package com.drarotor.ui.livetv.pip

interface PipVideoPlayer {
    fun initialize()
    fun play()
    fun pause()
    fun release()
    fun mute()
    fun unmute()
}
