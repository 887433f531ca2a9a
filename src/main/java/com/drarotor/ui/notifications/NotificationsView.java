/*
 * Receiver for a notifications load: it gets either the parsed response or the API error.
 */
package com.drarotor.ui.notifications;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.notification.NotificationsResponse;

public interface NotificationsView {

    void showNotifications(NotificationsResponse response);
    void showError(ApiError error);
}
