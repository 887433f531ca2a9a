/*
 * Configures the Pushwoosh grouped summary notification with the app's accent color, a fixed icon
 * and a message built from the count.
 */
package com.drarotor.ui.notifications;

import androidx.core.content.ContextCompat;

import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.pushwoosh.notification.PushwooshSummaryNotificationFactory;

public class SummaryNotificationFactory extends PushwooshSummaryNotificationFactory {
    @Override
    public int summaryNotificationColor() {
        return ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.colorAccent);
    }

    @Override
    public String summaryNotificationMessage(int count) {
        // A count of 3 returns "3 new notifications"; the text does not come from string
        // resources.
        return count + " new notifications";
    }

    @Override
    public int summaryNotificationIconResId() {
        return R.drawable.ic_india_today;
    }
}
