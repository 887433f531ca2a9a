/*
 * Receives the ArticleDetailModel of a story detail request, or an ApiError if it fails.
 */
package com.drarotor.ui.articledetailview.articledetailsv2.articles.api;

import com.drarotor.vo.ApiError;

public interface StoryDetailCallback {
    void onStoryDetailLoaded(com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailModel body);
    void onArticleLoadError(ApiError error);
}
