package com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.drarotor.ui.articledetailview.articledetailsv2.Article

/**
 * Base view holder for article detail items. Sub-classes bind the article content and reset view state on recycle.
 * @param view : rootView of the viewHolder view.
 * */
abstract class ArticleDetailViewHolder(view: View) : RecyclerView.ViewHolder(view){

    /**
     * Binds the given article to this view holder's views.
     @param position : current recycled View's index from the Adapter dataset.
     * */
    abstract fun bind(article: Article,position:Int)

    /**
     * Resets any state held on the views. Does nothing by default.
     * */
    open fun recycle(){}

}
