/*
 * Implements NotificationBuilder on the platform Notification.Builder for API 26 and up, the
 * branch NotificationBuilderProvider picks there. Setters forward to the wrapped builder and
 * return this for chaining, and build() is called last. Behavior matches the compat builder except
 * that setLights applies nothing and setSmallIcon passes its argument through without the -1
 * app-icon fallback. The builder and the decorated style come from the two platform factory
 * classes rather than from direct constructor calls here.
 */
package com.drarotor.ui.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

/**
 * Notification builder for Native API (API >= 26)
 */
@RequiresApi(Build.VERSION_CODES.O)
class NativeNotificationBuilder implements NotificationBuilder {

    /**
     * Holds all settings until build(); it comes from PlatformBuilderFactory, bound to the given
     * channel id.
     */
    private final Notification.Builder builder;
    private final Context context;

    NativeNotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.builder = PlatformBuilderFactory.createBuilder(context, channelId);
    }

    @Override
    public NotificationBuilder setWhen(long when) {
        this.builder.setWhen(when);
        return this;
    }

    @Override
    public NotificationBuilder setColor(Integer color) {
        // A null color is skipped, so the builder keeps its current color.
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
        // The arguments are not applied; returning this keeps the call chainable like the other
        // setters.
        return this;
    }

    @Override
    public NotificationBuilder setSmallIcon(int icon) {
        // Any value, including -1, reaches the platform builder as given.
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
        // Each call appends another platform Notification.Action.
        this.builder.addAction(new Notification.Action(icon, title, pIntent));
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
        // The decorated style keeps the system header and actions around the custom layout.
        // Calling setStyle afterwards replaces it.
        this.builder.setCustomContentView(contentView)
                .setStyle(PlatformStyleFactory.createDecoratedCustomViewStyle());
        return this;
    }

    @Override
    public NotificationBuilder setContentIntent(PendingIntent intent) {
        this.builder.setContentIntent(intent);
        return this;
    }

    @Override
    public NotificationBuilder setStyle(@Nullable Bitmap bigPicture, CharSequence bigContentTitle) {

        Notification.Style style;
        // A picture selects the big-picture style, with the title as its summary; otherwise the
        // title becomes big text. This replaces any earlier style, the decorated one included.
        if (bigPicture != null) {
            style = new Notification.BigPictureStyle()
                    .bigPicture(bigPicture)
                    .setSummaryText(bigContentTitle);
        } else {
            style = new Notification.BigTextStyle()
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
