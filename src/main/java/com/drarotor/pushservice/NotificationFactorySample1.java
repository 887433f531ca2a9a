package com.drarotor.pushservice;

import com.pushwoosh.notification.AbsNotificationFactory;

/**
 * The notification factory CustomReceiver gives the push SDK: its default notifications.
 */
public class NotificationFactorySample1 extends AbsNotificationFactory {
}
