package com.drarotor.ui.notifications;

import android.content.Context;
import android.os.Build;

public class NotificationBuilderProvider {

    /**
     * Create a new instance of Notification Builder for backwards compatibility
     * @param context Context to create Notification with
     * @param channelId Channel ID to associate Notification to
     * @return Native Notification Builder if API version >= 26, Legacy builder otherwise
     */
    public static NotificationBuilder createBuilder(Context context, String channelId) {
       // Split at API 26 because the platform Builder constructor that takes a channel id exists
       // only from there.
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
           return new NativeNotificationBuilder(context, channelId);
       } else {
           return new CompatNotificationBuilder(context, channelId);
       }
    }
}
