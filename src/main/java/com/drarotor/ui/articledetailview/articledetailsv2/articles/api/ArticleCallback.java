package com.drarotor.ui.articledetailview.articledetailsv2.articles.api;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.article.newsarticle.Base;

/**
 * Receives a parsed Base on success, or an ApiError through onError.
 */
public interface ArticleCallback {
    void onSuccess(Base base);

    void onError(ApiError error);
}
