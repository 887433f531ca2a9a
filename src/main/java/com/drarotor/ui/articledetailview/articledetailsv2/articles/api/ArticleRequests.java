package com.drarotor.ui.articledetailview.articledetailsv2.articles.api;

import analytics.AnalyticsTracker;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailModel;
import com.drarotor.ui.articledetailview.articledetailsv2.HyperLinkArticleModel;
import com.drarotor.ui.articledetailview.articledetailsv2.TopStoryFirstPageDataModel;
import com.drarotor.vo.ApiError;
import com.drarotor.webservice.ApiCallback;
import com.drarotor.webservice.WebServiceCalls;

/**
 * Holds only static fetch helpers and is never instantiated. Each helper forwards success or
 * failure to its listener.
 */
public abstract class ArticleRequests {

    /**
     * Fetches the hyperlink article detail
     */
    public static void fetchArticleDetail(final ArticleCallback2 listener, String category) {
        WebServiceCalls.getHyperLinkDetail(new ApiCallback<HyperLinkArticleModel>() {
            @Override
            public void onSuccess(HyperLinkArticleModel detail) {
                // A null result (an empty body) skips readData, which would throw on it. readData
                // only reads the data field, so the order against the listener does not matter.
                if (detail != null) {
                    detail.readData();
                }

                listener.onArticleLoaded(detail);
            }

            @Override
            public void onError(ApiError error) {
                listener.onArticleLoadError(error);
            }
        }, category);
    }

    /**
     * Fetches the story detail
     *
     * @param listener the callback for the result
     * @param storyId       the id of the article
     */
    public static void fetchStoryDetail(final StoryDetailCallback listener, String storyId) {

        WebServiceCalls.getArticleDetailsV1(new ApiCallback<ArticleDetailModel>() {
            @Override
            public void onSuccess(ArticleDetailModel detail) {
                // The listener gets the model even when its data property is null. The empty-data
                // event is logged only after that, under "storydetail".
                listener.onStoryDetailLoaded(detail);
                if(detail.getData() == null) {
                    AnalyticsTracker.logEmptyDataEvent(DraroTorApplication.getInstance(), "storydetail");
                }
            }

            @Override
            public void onError(ApiError error) {
                listener.onArticleLoadError(error);
            }
        }, storyId);
    }

    /**
     * Fetches the story detail for the given page
     *
     * @param listener the callback for the result
     * @param storyId       the id of the article
     * @param pageNumber the page value
     */
    public static void fetchStoryDetailPaged(final StoryDetailCallback listener, String storyId, final String pageNumber) {

        WebServiceCalls.getArticleDetailsV1Extra(new ApiCallback<ArticleDetailModel>() {
            @Override
            public void onSuccess(ArticleDetailModel detail) {
                listener.onStoryDetailLoaded(detail);
                // Logs under the same "storydetail" tag as the unpaged fetch, so analytics cannot
                // tell an empty page from an empty first load.
                if(detail.getData() == null) {
                    AnalyticsTracker.logEmptyDataEvent(DraroTorApplication.getInstance(), "storydetail");
                }
            }

            @Override
            public void onError(ApiError error) {
                listener.onArticleLoadError(error);
            }
        }, storyId, pageNumber);
    }

    /**
     * Fetches the top story first page data
     */
    public static void fetchStory(ArticleApiListener listener, String url) {
        // The callback is the second argument here. Failures go to onArticleDetailError, and there is no
        // empty-data check.
        WebServiceCalls.getTopNewsRevamp(url, new ApiCallback<TopStoryFirstPageDataModel>() {
            @Override
            public void onSuccess(TopStoryFirstPageDataModel detail) {
                listener.onArticleDetailLoaded(detail);
            }

            @Override
            public void onError(ApiError error) {
                listener.onArticleDetailError(error);
            }
        });
    }
}
