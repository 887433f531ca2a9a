package com.drarotor.ui.news;

/**
 * A player command the previous home (ui.home.HomeActivity) posts on the EventBus ("pause", "fullscreen").
 */
public class PlayerEvent {
    public final String action;

    public PlayerEvent(String action) {
        this.action = action;
    }
}
