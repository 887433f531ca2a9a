/*
 * Declares a chainable notification builder: every setter returns a NotificationBuilder, and
 * build() produces the platform Notification. NotificationBuilderProvider returns the native
 * implementation on API 26 and up and the androidx compat one below that, so callers use one API
 * on both.
 */
package com.drarotor.ui.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

public interface NotificationBuilder {

    NotificationBuilder setWhen(long when);

    /**
     * Both implementations skip a null color.
     */
    NotificationBuilder setColor(Integer color);

    Notification build();

    NotificationBuilder setLights(int color, int onMs, int offMs);

    NotificationBuilder setSmallIcon(int icon);

    NotificationBuilder setTicker(CharSequence ticker);

    NotificationBuilder addAction(int icon, CharSequence title, PendingIntent pIntent);

    NotificationBuilder setLargeIcon(Bitmap largeIcon);

    NotificationBuilder setCustomContentView(RemoteViews contentViews);

    NotificationBuilder setContentIntent(PendingIntent pendingIntent);

    /**
     * A non-null picture selects the big-picture style; a null one selects big text built from the
     * title.
     */
    NotificationBuilder setStyle(@Nullable Bitmap bigPicture, CharSequence bigContentTitle);

    NotificationBuilder setAutoCancel(boolean autoCancel);

    NotificationBuilder setContentText(CharSequence contentText);

    NotificationBuilder setContentTitle(CharSequence contentTitle);

    NotificationBuilder setPriority(int priority);

    NotificationBuilder setVisibility(int visibility);
}
