/*
 * Creates a platform Notification.Builder bound to a channel id, using the constructor that
 * requires API 26.
 */
package com.drarotor.ui.notifications;

import android.app.Notification;
import android.content.Context;

public abstract class PlatformBuilderFactory {

    public static Notification.Builder createBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }
}
