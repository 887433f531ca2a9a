/*
 * Binds an "also read" row in the article detail list. It shows the related title, sizes the text
 * from the stored font-size preference and forwards taps to the ActionListener. A tap is forwarded
 * only when the related link contains one of four recognised host fragments.
 */
package com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.View

import app.article.callback.ActionListener

import com.drarotor.R
import com.drarotor.ui.articledetailview.articledetailsv2.AlsoRead
import com.drarotor.ui.articledetailview.articledetailsv2.Article
import com.drarotor.ui.widget.CustomFontTextView

class AlsoReadViewHolder(itemView: View, val articleHomeCommunicator: ActionListener) :
    ArticleDetailViewHolder(itemView) {

    companion object {
        /**
         * The cast holds because this is only reached from a click listener set inside bind's
         * AlsoRead check. The match is a plain substring test, so any link containing one of the
         * fragments anywhere is forwarded. A null or non-matching link makes the tap do nothing.
         */
        private fun onAlsoReadClicked(data: Article, holder : AlsoReadViewHolder,itemView: View) {
            val link: String? = (data.value as AlsoRead).shareLink
            if (link != null && (link.contains("news-site.example")
                        || link.contains("partner-site.example")
                        || link.contains("mobile-partner.example")
                        || link.contains("staging-site.example"))
            )
                holder.articleHomeCommunicator.onLinkClicked(link)
        }
    }

    @SuppressLint("ResourceType")
    override fun bind(data: Article, parentPosition: Int) {
        // When the value is not an AlsoRead, nothing is bound, and the views keep whatever they
        // showed before.
        if (data.value is AlsoRead) {
            val tvAlsoReadLink = itemView.findViewById<CustomFontTextView>(R.id.tv_also_read)
            val tvAlsoReadTitle =
                itemView.findViewById<CustomFontTextView>(R.id.tv_also_read_heading)
            val pref =
                itemView.context
                    .getSharedPreferences("com.drarotor.login_ui", Context.MODE_PRIVATE)
            // The stored size defaults to 2. 1 selects size_1, 3 selects size_5, and every other
            // value, including the default 2, selects size_3.
            val fontSize =
                pref.getInt(CustomFontTextView.KEY_NEW_FONT_SIZE, 2)
            tvAlsoReadLink.text = (data.value as AlsoRead).title
            when (fontSize) {
                1 -> {
                    // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from
                    // being scaled a second time. The heading and the link always receive the same
                    // size.
                    tvAlsoReadTitle.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        itemView.context.resources.getDimension(R.dimen.article_detail_fact_text_size_1)
                    )
                    tvAlsoReadLink.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        itemView.context.resources.getDimension(R.dimen.article_detail_fact_text_size_1)
                    )
                }
                3 -> {
                    tvAlsoReadTitle.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        itemView.context.resources.getDimension(R.dimen.article_detail_fact_text_size_5)
                    )
                    tvAlsoReadLink.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        itemView.context.resources.getDimension(R.dimen.article_detail_fact_text_size_5)
                    )
                }
                else -> {
                    tvAlsoReadTitle.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        itemView.context.resources.getDimension(R.dimen.article_detail_fact_text_size_3)
                    )
                    tvAlsoReadLink.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        itemView.context.resources.getDimension(R.dimen.article_detail_fact_text_size_3)
                    )
                }
            }

            // Each bind replaces the previous listener, so a recycled row reacts with its current
            // data.
            tvAlsoReadLink.setOnClickListener {
                onAlsoReadClicked(data,this,it)
            }
        }
    }

    /**
     * Only delegates to the base class.
     */
    override fun recycle() {
        super.recycle()
    }
}
