/*
 * Requests the other-apps list and forwards the outcome to the given AppsListView. The call goes
 * through a WebServiceCalls callback, so the view's methods run when the response arrives.
 */
package com.drarotor.ui.otherapps;

import analytics.AnalyticsTracker;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.otherapps.AppsList;
import com.drarotor.webservice.ApiCallback;
import com.drarotor.webservice.WebServiceCalls;

public class AppsLoader {

    public static void fetchApps(final AppsListView view) {
        WebServiceCalls.getAppsList(new ApiCallback<AppsList>() {
                    @Override
                    public void onError(ApiError error) {
                        view.onError(error);
                    }

                    @Override
                    public void onSuccess(AppsList appsList) {
                        view.onAppsLoaded(appsList);
                        // The view is notified first even when the list data is null, and that
                        // empty case is then also logged as an analytics event.
                        if(appsList.getAppsListData()==null){
                            AnalyticsTracker.logEmptyDataEvent(DraroTorApplication.getInstance(), "otherapps_android");
                        }
                    }
        });
    }

}
