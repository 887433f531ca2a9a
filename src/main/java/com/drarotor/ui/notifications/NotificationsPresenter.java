/*
 * Fetches the notifications list through WebServiceCalls and hands the result to a
 * NotificationsView: showNotifications on success, showError on failure. Each call to
 * loadNotifications may name its own view. When that argument is null, the view given to the
 * constructor receives the result.
 */
package com.drarotor.ui.notifications;

import androidx.annotation.Nullable;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.notification.NotificationsResponse;
import com.drarotor.webservice.ApiCallback;
import com.drarotor.webservice.WebServiceCalls;

public class NotificationsPresenter {

    private final NotificationsView view;

    public NotificationsPresenter(NotificationsView view) {
        this.view = view;
    }

    //load notifications
    public void loadNotifications(@Nullable NotificationsView notificationsView) {
        // The argument is captured by the anonymous callback. Both callbacks pick their target the
        // same way, so success and error for one request always reach the same view.
        WebServiceCalls.getNotificationsList(new ApiCallback<NotificationsResponse>() {
            @Override
            public void onError(ApiError error) {
                NotificationsView view;
                if (notificationsView == null){
                    view = NotificationsPresenter.this.view;
                }
                else{
                    view = notificationsView;
                }
                view.showError(error);            }

            @Override
            public void onSuccess(NotificationsResponse response) {
                NotificationsView view;
                if (notificationsView == null){
                    view = NotificationsPresenter.this.view;
                }
                else{
                    view = notificationsView;
                }
                view.showNotifications(response);            }
        });
    }
}
