/*
 * Receives the outcome of VideoListLoader.loadVideos: the loaded list or the API error.
 */
package com.drarotor.ui.video;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.videolist.VideoList;

public interface VideoListCallback {

    void onVideoListLoaded(VideoList videoList);

    void onVideoListError(ApiError error);
}
