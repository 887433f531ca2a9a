package com.drarotor.ui.articledetailview.articledetailsv2.articles.api

import com.drarotor.ui.articledetailview.articledetailsv2.HyperLinkArticleModel
import com.drarotor.vo.ApiError

/**
 * A convenient callback for article data loading.
 */
interface ArticleCallback2{
    /**
     * base may be null, so implementations must handle a load that returns no article.
     */
    fun onArticleLoaded(base: HyperLinkArticleModel?)
    fun onArticleLoadError(apiError: ApiError?)
}
