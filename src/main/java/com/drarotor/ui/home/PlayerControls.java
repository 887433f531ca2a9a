/*
 * Contract for driving a player's playback and on-screen controls; its state queries return boxed
 * Boolean values.
 */
package com.drarotor.ui.home;

public interface PlayerControls {
    void play();

    void pause();

    void seekTo(int position);

    void stopStream();

    Boolean isPlaying();

    Boolean isMuted();

    void hideControls();

    void toggleFullscreen();

    void showControls();

    Boolean isControlsVisible();
}
