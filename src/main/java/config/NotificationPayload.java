/*
 * Gson model carrying one notification's id, read from and written to the JSON key
 * notification_id; the getter and setter read and replace it.
 */
package config;

import com.google.gson.annotations.SerializedName;

public class NotificationPayload {
    @SerializedName("notification_id")
    private String notificationId;

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }
}
