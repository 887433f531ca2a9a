/*
 * Binds a cover-image row. When the Article's value is a String, Glide loads it into the cover
 * image view and shows the placeholder drawable until the load finishes; any other value leaves
 * the view untouched.
 */
package com.drarotor.ui.blogs.blogviewholders

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.drarotor.R
import com.drarotor.ui.articledetailview.articledetailsv2.Article
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders.ArticleDetailViewHolder

class ImageViewHolder(view: View) : ArticleDetailViewHolder(view) {
    override fun bind(article: Article, position: Int) {
        if (article.value is String) {
            val coverImage = article.value as String
            Glide.with(itemView.context).load(coverImage).placeholder(R.drawable.ic_india_today_ph_medium).into(itemView.findViewById<AppCompatImageView>(R.id.iv_cover_image))
        }
    }
}
