package com.drarotor.ui.home;

/**
 * Picture-in-picture command posted by VideoPlayerService and LiveTVWidgetPlayerService:
 * "play_pip", "pause_pip" or "replay_pip".
 */
public class PipStatusEvent {
    public final String action;

    public PipStatusEvent(String action) {
        this.action = action;
    }
}
