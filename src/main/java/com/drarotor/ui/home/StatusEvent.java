/*
 * Immutable event object carrying a single enabled or disabled flag.
 */
package com.drarotor.ui.home;

public class StatusEvent {
    public final boolean enabled;
    public StatusEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
