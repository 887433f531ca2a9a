// Stand-in for the Pushwoosh SDK (not served in this version): what the summary of grouped notifications shows.
package com.pushwoosh.notification;

public abstract class PushwooshSummaryNotificationFactory {

    public abstract int summaryNotificationColor();

    public abstract String summaryNotificationMessage(int notificationsAmount);

    public abstract int summaryNotificationIconResId();
}
