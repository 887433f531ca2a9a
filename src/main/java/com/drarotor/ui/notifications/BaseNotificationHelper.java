/*
 * An abstract base type with no members, so it cannot be instantiated directly.
 */
package com.drarotor.ui.notifications;

public abstract class BaseNotificationHelper {

}
