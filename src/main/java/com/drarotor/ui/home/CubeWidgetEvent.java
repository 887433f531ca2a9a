package com.drarotor.ui.home;

/**
 * An action on the cube widget of the previous home (HomeActivity): "close_cube" closes it.
 */
public class CubeWidgetEvent {
    public final String action;

    public CubeWidgetEvent(String action) {
        this.action = action;
    }
}
