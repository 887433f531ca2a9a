package com.drarotor.features.topnews;

import com.drarotor.ui.home.PlayerControls;

import java.util.function.Supplier;

/**
 * What the previous home (ui.home.HomeActivity) asks of the top-news list it hosts: reload it and
 * pause, resume or stop the media playing in it (through the list's player controls).
 */
public class TopNewsPresenter {
    private final Runnable reloader;
    private final Supplier<PlayerControls> controls;

    public TopNewsPresenter(Runnable reloader, Supplier<PlayerControls> controls) {
        this.reloader = reloader;
        this.controls = controls;
    }

    public void reload() {
        TopNewsCache.response = null;
        if (reloader != null) reloader.run();
    }

    public void onLocationUpdated() {
        reload();
    }

    public void pauseMedia() {
        PlayerControls player = controls.get();
        if (player != null) player.pause();
    }

    public void resumeMedia() {
        PlayerControls player = controls.get();
        if (player != null) player.play();
    }

    public void stopMedia() {
        PlayerControls player = controls.get();
        if (player != null) player.stopStream();
    }

    public void stopVideo() {
        stopMedia();
    }
}
