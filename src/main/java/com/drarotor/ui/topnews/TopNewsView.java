/*
 * Callbacks that TopNewsLoader uses to deliver top news, video detail, weather and blog results to
 * a screen. Video detail failures arrive through onTopNewsError, and blog failures through
 * onBlogError.
 */
package com.drarotor.ui.topnews;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.blogs.BlogBase;
import com.drarotor.vo.topnews.TopNewsApiResponse;
import com.drarotor.vo.topnews.videodetail.VideoDetailResponse;
import com.drarotor.vo.topnews.weather.WeatherResponse;

public interface TopNewsView {
    void onTopNewsLoaded(TopNewsApiResponse response);
    void onVideoDetailLoaded(VideoDetailResponse response);
    void onTopNewsError(ApiError error);
    void onWeatherLoaded(WeatherResponse response);
    void onBlogLoaded(BlogBase response);
    void onBlogError(ApiError error);
}
