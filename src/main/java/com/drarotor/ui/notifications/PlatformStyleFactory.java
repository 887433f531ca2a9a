/*
 * Returns a new platform DecoratedCustomViewStyle, which NativeNotificationBuilder attaches for
 * custom content views.
 */
package com.drarotor.ui.notifications;

import android.app.Notification;

public abstract class PlatformStyleFactory {

    public static Notification.DecoratedCustomViewStyle createDecoratedCustomViewStyle() {
        return new Notification.DecoratedCustomViewStyle();
    }
}
