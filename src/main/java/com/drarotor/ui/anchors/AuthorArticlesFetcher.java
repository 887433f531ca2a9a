/*
 * Requests one page of an author's stories through WebServiceCalls and forwards the outcome to an
 * AuthorStoriesCallback. Both the success and error paths are logged, and an analytics event is
 * reported when a successful response carries no data.
 */
package com.drarotor.ui.anchors;

import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.author.AuthorArticleList;
import com.drarotor.webservice.ApiCallback;
import com.drarotor.webservice.WebServiceCalls;

import analytics.AnalyticsTracker;

public class AuthorArticlesFetcher {


    /**
     * authorId, pagingState and pageSize are passed to the web call unchanged, and callback must
     * be non-null because both outcomes call it.
     */
    public static void fetchAuthorArticles(final AuthorStoriesCallback callback,
                                           String authorId, String pagingState,
                                           String pageSize) {
        WebServiceCalls.getAuthorStoryList(authorId, pagingState, pageSize,
                new ApiCallback<AuthorArticleList>() {
                    @Override
                    public void onError(ApiError error) {
                        AppLogger.logDebugTagged("Anchor Error:::", "" + error.getErrorMessage());
                        callback.onError(error);
                    }

                    @Override
                    public void onSuccess(AuthorArticleList result) {
                        AppLogger.logDebugTagged("anchor:::", "" + result);
                        AppLogger.logDebugTagged("anchor list", "" + result.toString());
                        // The caller is notified before the empty-data check, so a result whose
                        // getData() is null still reaches onSuccess, and callers must handle null
                        // data.
                        callback.onSuccess(result);
                        if (result.getData() == null) {
                            AnalyticsTracker.logEmptyDataEvent(
                                    DraroTorApplication.getInstance(),
                                    "author_story_list");
                        }
                    }
                });
    }

}
