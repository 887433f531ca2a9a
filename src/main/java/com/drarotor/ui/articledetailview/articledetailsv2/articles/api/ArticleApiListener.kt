/*
 * Receives article detail results: a possibly null model on success; errors are ignored unless
 * overridden.
 */
package com.drarotor.ui.articledetailview.articledetailsv2.articles.api

import com.drarotor.ui.articledetailview.articledetailsv2.TopStoryFirstPageDataModel
import com.drarotor.vo.ApiError

interface ArticleApiListener {
    fun onArticleDetailLoaded(base: TopStoryFirstPageDataModel?)
     fun onArticleDetailError(apiError: ApiError) {}
}
