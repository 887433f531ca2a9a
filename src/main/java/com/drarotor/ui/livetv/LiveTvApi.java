/*
 * Static helpers that start live TV web service calls and turn each generic ApiCallback into the
 * matching method of a screen-specific listener. Each call returns at once, and results arrive
 * later through the listener. For featured programs, channel lists and video lists, a response
 * whose data part is null is still passed on as a success. It is then also reported to analytics
 * as an empty-data event under a fixed name.
 */
package com.drarotor.ui.livetv;

import analytics.AnalyticsTracker;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.ui.video.VideoListCallback;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.featuredprogram.FeaturedProgramParent;
import com.drarotor.vo.livetv.ChannelDetailsResponse;
import com.drarotor.vo.livetv.ChannelDetailsSignedURL;
import com.drarotor.vo.livetv.ChannelListResponse;
import com.drarotor.vo.videolist.VideoList;
import com.drarotor.webservice.ApiCallback;
import com.drarotor.webservice.WebServiceCalls;

public class LiveTvApi {

    public static void getFeaturedPrograms(final FeaturedProgramsListener listener) {
        // The anonymous callback keeps a reference to listener until the call completes.
        ApiCallback<FeaturedProgramParent> callback = new ApiCallback<FeaturedProgramParent>() {
            @Override
            public void onError(ApiError apiError) {
                listener.onProgramsError(apiError);
            }

            @Override
            public void onSuccess(FeaturedProgramParent response) {
                listener.onProgramsLoaded(response);
                // The listener is called before the empty check, so it must handle a null data
                // field itself.
                if (response.getData() == null) {
                    AnalyticsTracker.logEmptyDataEvent(DraroTorApplication.getInstance(), "program_category_list");
                }

            }
        };
        WebServiceCalls.getFeaturedProgram(callback);
    }

    /**
     * programId is passed unchanged to WebServiceCalls.getChannelList to choose which channels are
     * fetched.
     */
    public static void getChannelList(final ChannelListCallback listener, String programId) {
        ApiCallback<ChannelListResponse> callback = new ApiCallback<ChannelListResponse>() {
            @Override
            public void onError(ApiError apiError) {
                listener.onChannelListError(apiError);
            }

            @Override
            public void onSuccess(ChannelListResponse response) {
                listener.onChannelListLoaded(response);
                if (response.getData() == null) {
                    AnalyticsTracker.logEmptyDataEvent(DraroTorApplication.getInstance(), "livetv_channellist");
                }

            }
        };
        WebServiceCalls.getChannelList(callback, programId);
    }

    /**
     * No empty-data event is logged for channel details; the response is forwarded as it is.
     */
    public static void getChannelDetails(final ChannelDetailsCallback listener, String videoId) {
        ApiCallback<ChannelDetailsResponse> callback = new ApiCallback<ChannelDetailsResponse>() {
            @Override
            public void onError(ApiError apiError) {
                listener.onChannelDetailsError(apiError);
            }

            @Override
            public void onSuccess(ChannelDetailsResponse response) {
                listener.onChannelDetailsLoaded(response);
            }
        };
        WebServiceCalls.getChannelDetails(callback, videoId);
    }

    /**
     * Takes a url and reports the resulting signed URL object, or the error, to the listener.
     */
    public static void getSignedUrl(final SignedUrlListener listener, String url) {
        ApiCallback<ChannelDetailsSignedURL> callback = new ApiCallback<ChannelDetailsSignedURL>() {
            @Override
            public void onError(ApiError apiError) {
                listener.onSignedUrlError(apiError);
            }

            @Override
            public void onSuccess(ChannelDetailsSignedURL signedUrl) {
                listener.onSignedUrlLoaded(signedUrl);
            }
        };
        WebServiceCalls.getSignedUrl(callback, url);
    }

    /**
     * Uses WebServiceCalls.getFeaturedVideos and checks getVideoListData, not getData, for the
     * empty case.
     */
    public static void getVideoList(VideoListCallback listener) {
        ApiCallback<VideoList> callback = new ApiCallback<VideoList>() {
            @Override
            public void onError(ApiError apiError) {
                listener.onVideoListError(apiError);
            }

            @Override
            public void onSuccess(VideoList videoList) {
                listener.onVideoListLoaded(videoList);
                if (videoList.getVideoListData() == null) {
                    AnalyticsTracker.logEmptyDataEvent(DraroTorApplication.getInstance(), "videolist");
                }
            }
        };
        WebServiceCalls.getFeaturedVideos(callback);
    }

}
