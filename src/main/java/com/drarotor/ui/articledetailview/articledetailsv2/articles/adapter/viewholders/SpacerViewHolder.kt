/*
 * Holds a row shown exactly as inflated; bind and clearState do nothing, so no article data
 * reaches it.
 */
package com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders

import android.view.View
import com.drarotor.ui.articledetailview.articledetailsv2.Article

class SpacerViewHolder(itemView: View) : ArticleDetailViewHolder(itemView) {

    override fun bind(article: Article, position: Int) {
    }

    fun clearState() {}
}
