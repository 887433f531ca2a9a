package com.drarotor.core;

import com.drarotor.core.impl.*;

/**
 * The legacy entity read from the feeds (implemented in com.drarotor.core.impl).
 */
public interface IUpdateStatus {

    boolean isMandate();

    String getBackendVersion();

    boolean isUpdateAvailable();

    String getLatestAppVersion();

    String getPreviousVersionExpiredOn();

    String getReminderFrequenent();
}
