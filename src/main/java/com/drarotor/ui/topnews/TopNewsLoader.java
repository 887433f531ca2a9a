/*
 * Static entry points that start WebServiceCalls requests and route each result to a view
 * callback. On success, the response goes to the view first. For every endpoint except weather, an
 * analytics empty-data event tagged with a screen name is then logged when the payload is missing.
 * Failures go to an error method on the view or listener, but video detail failures reuse
 * onTopNewsError and weather failures are only logged. No state is kept; each call creates its own
 * ApiCallback that captures the view.
 */
package com.drarotor.ui.topnews;

import analytics.AnalyticsTracker;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.ui.home.ProgramDetailListener;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.blogs.BlogBase;
import com.drarotor.vo.programdetail.ProgramDetailResponse;
import com.drarotor.vo.topnews.TopNewsApiResponse;
import com.drarotor.vo.topnews.videodetail.VideoDetailResponse;
import com.drarotor.vo.topnews.weather.WeatherResponse;
import com.drarotor.webservice.ApiCallback;
import com.drarotor.webservice.WebServiceCalls;

public class TopNewsLoader {

    public static void loadTopNews(String onlineUrl, TopNewsView view){

        WebServiceCalls.getTopNews(onlineUrl,new ApiCallback<TopNewsApiResponse>() {
            @Override
            public void onSuccess(TopNewsApiResponse response) {
                AppLogger.logDebugTagged("topnews",response.toString()+"");
                // The view is notified before the empty check, so it also receives responses with
                // empty or null data.
                view.onTopNewsLoaded(response);
                // A null data list and an empty one both log the same "home" event.
                if(response.getData()!=null){
                  if(response.getData().size() == 0){
                      AnalyticsTracker.logEmptyDataEvent(DraroTorApplication.getInstance(), "home");
                  }
                }else{
                    AnalyticsTracker.logEmptyDataEvent(DraroTorApplication.getInstance(), "home");
                }

            }

            @Override
            public void onError(ApiError apiError) {
                AppLogger.logDebugTagged("topnews Error::",apiError.getStatusCode()+"");

                view.onTopNewsError(apiError);
            }
        });
    }
    public static void loadVideoDetail(String id, TopNewsView view){

        WebServiceCalls.getVideoDetail(id,new ApiCallback<VideoDetailResponse>() {
            @Override
            public void onSuccess(VideoDetailResponse response) {
                AppLogger.logDebugTagged("topnews",response.toString()+"");
                view.onVideoDetailLoaded(response);
                // Only a null payload counts as empty here; there is no size check.
                if(response.getData() == null)
                    AnalyticsTracker.logEmptyDataEvent(DraroTorApplication.getInstance(), "videodetail");
            }

            @Override
            public void onError(ApiError apiError) {
                AppLogger.logDebugTagged("topnews Error::",apiError.getStatusCode()+"");

                view.onTopNewsError(apiError);
            }
        });
    }

    public static void loadWeather(String lat, String longitude, TopNewsView view){

        WebServiceCalls.getWeather(lat, longitude, new ApiCallback<WeatherResponse>() {
            @Override
            public void onSuccess(WeatherResponse response) {
                AppLogger.logDebugTagged("topnews",response.toString()+"");
                view.onWeatherLoaded(response);
            }

            // Nothing reaches the view on failure, so it gets no weather update and no error
            // notice.
            @Override
            public void onError(ApiError apiError) {
                AppLogger.logDebugTagged("topnews weather Error::",apiError.getStatusCode()+"");
            }
        });
    }

    public static void loadBlog(TopNewsView view, String pId) {

        // The program id is passed after the callback, as the last argument.
        WebServiceCalls.getBlogHighlight(new ApiCallback<BlogBase>() {
            @Override
            public void onSuccess(BlogBase response) {
                view.onBlogLoaded(response);
                if(response.getData()==null){
                    AnalyticsTracker.logEmptyDataEvent(DraroTorApplication.getInstance(),"blog_highlight");
                }

            }

            @Override
            public void onError(ApiError apiError) {
                view.onBlogError(apiError);
            }
        },pId);
    }


    public static void loadProgramDetail(String pId, ProgramDetailListener view) {

        WebServiceCalls.getProgramDetail(pId, new ApiCallback<ProgramDetailResponse>() {
            @Override
            public void onSuccess(ProgramDetailResponse response) {
                // Reports to a ProgramDetailListener rather than a TopNewsView; a missing program
                // logs the "programdetail" event.
                view.onProgramDetailLoaded(response);
                if(response.getProgram() == null){
                    AnalyticsTracker.logEmptyDataEvent(DraroTorApplication.getInstance(), "programdetail");
                }
            }

            @Override
            public void onError(ApiError apiError) {
                // Program detail failures are reported through onProgramDetailError on the listener.
                view.onProgramDetailError(apiError);
            }
        });
    }
}
