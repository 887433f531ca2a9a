/*
 * Parses an app-update check response whose fields sit under <content>, except
 * previous_version_expired_on, which is read at the root. Values stay raw strings, apart from the
 * update-available flag, which is turned into a boolean.
 */
package com.drarotor.core.impl;

import com.drarotor.core.IUpdateStatus;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
public class UpdateStatus implements IUpdateStatus {

    @Path(value = "content")
    @Element(name = "update_available", required = false)
    private String updateAvailable;

    @Path(value = "content")
    @Element(name = "is_mandate", required = false)
    private String isMandate;

    @Path(value = "content")
    @Element(name = "latest_app_version", required = false)
    private String latestAppVersion;

    @Element(name = "previous_version_expired_on", required = false)
    private String previousVersionExpiredOn;

    @Path(value = "content")
    @Element(name = "backend_version", required = false)
    private String backendVersion;

    @Path(value = "content")
    @Element(name = "reminder_frequency", required = false)
    private String reminderFrequency;

    @Override
    public boolean isMandate() {
        if (isMandate == null) {
        }
        return false;
    }

    @Override
    public String getBackendVersion() {
        return backendVersion;
    }

    @Override
    public boolean isUpdateAvailable() {
        // True only for the exact string "1"; null, "0", "true" or any other text gives false.
        return (updateAvailable == null)? false : updateAvailable.equals("1") ? true : false;
    }

    @Override
    public String getLatestAppVersion() {
        return latestAppVersion;
    }

    @Override
    public String getPreviousVersionExpiredOn() {
        return previousVersionExpiredOn;
    }

    @Override
    public String getReminderFrequenent() {
        // Returns the reminder_frequency text from content as is, without parsing it.
        return reminderFrequency;
    }
}
