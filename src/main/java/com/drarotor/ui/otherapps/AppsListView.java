/*
 * Receives the outcome of AppsLoader.fetchApps: either an error or the loaded apps list.
 */
package com.drarotor.ui.otherapps;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.otherapps.AppsList;

public interface AppsListView {
    void onError(ApiError error);

    void onAppsLoaded(AppsList appsList);
}
