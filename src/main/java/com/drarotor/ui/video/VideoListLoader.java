/*
 * Requests one page of the video list for a menu id and passes the result to a VideoListCallback,
 * logging errors and recording empty results in analytics.
 */
package com.drarotor.ui.video;

import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.videolist.VideoList;
import com.drarotor.webservice.ApiCallback;
import com.drarotor.webservice.WebServiceCalls;

import analytics.AnalyticsTracker;

public class VideoListLoader {

    /**
     * Fetches page number page of the videos for menuId. The callback receives the list even
     * when its data is null.
     */
    public static void loadVideos(VideoListCallback callback, String menuId, int page) {

        WebServiceCalls.getVideoList(menuId, page, new ApiCallback<VideoList>() {
            @Override
            public void onError(ApiError error) {
                AppLogger.logDebugTagged("video Error:::", "" + error.getErrorMessage());
                callback.onVideoListError(error);
            }

            @Override
            public void onSuccess(VideoList result) {
                callback.onVideoListLoaded(result);

                // This check runs after the callback has returned, so the empty-data event tagged
                // videolist is logged only after the callback has handled the list.
                if (result.getVideoListData() == null) {
                    AnalyticsTracker.logEmptyDataEvent(DraroTorApplication.getInstance(), "videolist");
                }
            }
        });

    }
}
