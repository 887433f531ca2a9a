package com.drarotor.ui.home;

/**
 * The user's answer to the location permission request of the previous home: "allow" or "deny".
 */
public class LocationPermissionEvent {
    public final String status;

    public LocationPermissionEvent(String status) {
        this.status = status;
    }
}
