/*
 * Builds a RemoteAction by passing the icon, title, content description and PendingIntent straight
 * to its constructor, with no checks.
 */
package com.drarotor.ui.quanorel;

import android.app.PendingIntent;
import android.app.RemoteAction;
import android.graphics.drawable.Icon;

public abstract class RemoteActionFactory {
    public static RemoteAction createRemoteAction(Icon icon, CharSequence title,
            CharSequence contentDescription, PendingIntent intent) {
        return new RemoteAction(icon, title, contentDescription, intent);
    }
}
