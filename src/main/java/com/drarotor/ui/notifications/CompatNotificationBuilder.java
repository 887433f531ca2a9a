/*
 * Adapts the androidx NotificationCompat.Builder to the NotificationBuilder interface, which
 * NotificationBuilderProvider returns below API 26. Each setter forwards to the wrapped builder
 * and returns this, so calls chain and build() comes last to produce the Notification. Some
 * setters filter their input first: a null color or large icon is skipped, and an icon of -1 falls
 * back to the application icon. Styles share one slot, so whichever of setCustomContentView and
 * setStyle runs last decides the expanded layout.
 */
package com.drarotor.ui.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

@RequiresApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
class CompatNotificationBuilder implements NotificationBuilder {

    /**
     * Collects every setting until build(); it is bound to the channel id given at construction.
     */
    private final NotificationCompat.Builder builder;
    /**
     * Used only by setSmallIcon, to read the application icon.
     */
    private final Context context;

    CompatNotificationBuilder(Context context, String channelId) {
        this.builder = new NotificationCompat.Builder(context, channelId);
        this.context = context;
    }

    @Override
    public NotificationBuilder setWhen(long when) {
        this.builder.setWhen(when);
        return this;
    }

    @Override
    public NotificationBuilder setColor(Integer color) {
        // A null color is skipped, so the builder keeps whatever color it already had.
        if (color != null) {
            this.builder.setColor(color);
        }
        return this;
    }

    @Override
    public Notification build() {
        return this.builder.build();
    }

    @Override
    public NotificationBuilder setLights(int color, int onMs, int offMs) {
        this.builder.setLights(color, onMs, offMs);
        return this;
    }

    @Override
    public NotificationBuilder setSmallIcon(int icon) {
        // -1 means "use the app icon": setSmallIcon(-1) in an app whose manifest declares an icon
        // resource sets that resource id instead.
        if (icon == -1) {
            final ApplicationInfo applicationInfo = context.getApplicationInfo();

            icon = (applicationInfo == null)
                    ? -1
                    : applicationInfo.icon;
        }

        // If the fallback also yields -1, no small icon is set and the builder is returned
        // unchanged.
        if (icon == -1) {
            return this;
        }

        this.builder.setSmallIcon(icon);

        return this;
    }

    @Override
    public NotificationBuilder setTicker(CharSequence ticker) {
        this.builder.setTicker(ticker);
        return this;
    }

    @Override
    public NotificationBuilder addAction(int icon, CharSequence title, PendingIntent pIntent) {
        // Actions accumulate, so each call appends one more action to the notification.
        this.builder.addAction(new NotificationCompat.Action(icon, title, pIntent));
        return this;
    }

    @Override
    public NotificationBuilder setLargeIcon(Bitmap largeIcon) {
        // A null bitmap is skipped rather than clearing an existing large icon.
        if (largeIcon != null) {
            this.builder.setLargeIcon(largeIcon);
        }
        return this;
    }

    @Override
    public NotificationBuilder setCustomContentView(RemoteViews contentView) {
        // A custom content view always gets the decorated style, which keeps the system header and
        // actions around the custom layout. A later setStyle call replaces this style.
        this.builder.setCustomContentView(contentView)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        return this;
    }

    @Override
    public NotificationBuilder setContentIntent(PendingIntent intent) {
        this.builder.setContentIntent(intent);
        return this;
    }

    @Override
    public NotificationBuilder setStyle(@Nullable Bitmap bigPicture, CharSequence bigContentTitle) {

        NotificationCompat.Style style;
        // With a picture, the expanded view shows it and the title becomes its summary text;
        // without one, the title is shown as expandable big text. Either way this replaces any
        // earlier style, including the decorated custom-view style.
        if (bigPicture != null) {
            style = new NotificationCompat.BigPictureStyle()
                    .bigPicture(bigPicture)
                    .setSummaryText(bigContentTitle);
        } else {
            style = new NotificationCompat.BigTextStyle()
                    .bigText(bigContentTitle);
        }

        this.builder.setStyle(style);

        return this;
    }

    @Override
    public NotificationBuilder setAutoCancel(boolean autoCancel) {
        this.builder.setAutoCancel(autoCancel);
        return this;
    }

    @Override
    public NotificationBuilder setContentText(CharSequence contentText) {
        this.builder.setContentText(contentText);
        return this;
    }

    @Override
    public NotificationBuilder setContentTitle(CharSequence contentTitle) {
        this.builder.setContentTitle(contentTitle);
        return this;
    }

    @Override
    public NotificationBuilder setPriority(int priority) {
        this.builder.setPriority(priority);
        return this;
    }

    @Override
    public NotificationBuilder setVisibility(int visibility) {
        this.builder.setVisibility(visibility);
        return this;
    }

}
