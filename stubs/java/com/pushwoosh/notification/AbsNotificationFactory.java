// Stand-in for the Pushwoosh SDK (not served in this version): base type of a factory given to PushManagerImpl.
package com.pushwoosh.notification;

public abstract class AbsNotificationFactory {
}
