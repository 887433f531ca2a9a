/*
 * Starts news list, topic list and blog highlight requests through WebServiceCalls and forwards
 * each result to the caller's callback. On success the callback runs first. Then an analytics
 * empty-data event is logged if the payload's data part is null, labelled newslist, topiclist or
 * blog_highlight so the source is known. Errors go straight to the callback, after being logged
 * for the two list calls.
 */
package com.drarotor.ui.news;

import analytics.AnalyticsTracker;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.blogs.BlogBase;
import com.drarotor.vo.news.NewsList;
import com.drarotor.webservice.ApiCallback;
import com.drarotor.webservice.WebServiceCalls;

public class NewsRepository {

    /**
     * pageNo and v pass through unchanged to WebServiceCalls.getNewsList.
     */
    public static void loadNewsList(String id, final NewsListCallback callback, String pageNo, String v) {
        WebServiceCalls.getNewsList(id, pageNo, v, new ApiCallback<NewsList>() {
            @Override
            public void onSuccess(NewsList data) {
                AppLogger.logDebugTagged("video:::", "" + data);
                AppLogger.logDebugTagged("video list", "" + data.toString());
                // The empty-data event is logged after the callback, so the caller still receives
                // a NewsList whose list data is null and must handle it.
                callback.onNewsListLoaded(data);
                if (data.getNewsListData() == null)
                    AnalyticsTracker.logEmptyDataEvent(DraroTorApplication.getInstance(), "newslist");
            }

            @Override
            public void onError(ApiError error) {
                AppLogger.logDebugTagged("News Error:::", error.getErrorMessage() + "");
                callback.onNewsListError(error);
            }
        });
    }

    /**
     * Same flow as loadNewsList, against the topic list endpoint and with topiclist as the
     * analytics label.
     */
    public static void loadTopicList(String id, final NewsListCallback callback, String pageNo, String v) {
        WebServiceCalls.getTopicList(id, pageNo, v, new ApiCallback<NewsList>() {
            @Override
            public void onSuccess(NewsList data) {
                AppLogger.logDebugTagged("video:::", "" + data);
                AppLogger.logDebugTagged("video list", "" + data.toString());
                callback.onNewsListLoaded(data);
                if (data.getNewsListData() == null)
                    AnalyticsTracker.logEmptyDataEvent(DraroTorApplication.getInstance(), "topiclist");
            }

            @Override
            public void onError(ApiError error) {
                AppLogger.logDebugTagged("News Error:::", error.getErrorMessage() + "");
                callback.onNewsListError(error);
            }
        });
    }

    /**
     * blogId goes to getBlogHighlight last, after the callback; errors are forwarded without
     * logging.
     */
    public static void loadBlogHighlight(final BlogCallback callback, String blogId) {
        WebServiceCalls.getBlogHighlight(new ApiCallback<BlogBase>() {
            @Override
            public void onSuccess(BlogBase data) {
                callback.onSuccess(data);
                if (data.getData() == null)
                    AnalyticsTracker.logEmptyDataEvent(DraroTorApplication.getInstance(), "blog_highlight");
            }

            @Override
            public void onError(ApiError error) {
                callback.onError(error);
            }
        }, blogId);
    }
}
