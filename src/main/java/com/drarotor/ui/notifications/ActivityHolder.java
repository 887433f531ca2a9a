/*
 * Holds one HomeActivityRevamp reference, fixed at construction and never reassigned.
 */
package com.drarotor.ui.notifications;

import com.drarotor.ui.quanorel.HomeActivityRevamp;

public class ActivityHolder {
    public final HomeActivityRevamp activity;

    public ActivityHolder(HomeActivityRevamp activity) {
        this.activity = activity;
    }
}
