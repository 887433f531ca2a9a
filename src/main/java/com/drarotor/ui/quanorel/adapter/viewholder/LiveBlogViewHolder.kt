/*
 * Binds one live-blog row in the top-news list: it shows the entry's update time as a 12-hour
 * clock ending in " (IST)", shows its title, and makes the whole row open the linked story through
 * the TopNewsView listener. bind acts only on a LiveBlogNewsItemsViewState, and the click handler
 * in the companion casts the state back to that type.
 */
package com.drarotor.ui.quanorel.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.quanorel.state.LiveBlogNewsItemsViewState
import app.quanorel.state.ViewState
import com.drarotor.R
import com.drarotor.common.isNull
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsView
import com.drarotor.ui.widget.CustomFontTextView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class LiveBlogViewHolder(
    itemView: View,
    inflater: LayoutInflater,
    parent: ViewGroup,
    val topNewsClickListener: TopNewsView,
) : TopNewsViewHolder(inflater, parent, ViewState.ViewStateType.LIVE_BLOG_NEWS_ITEMS.layoutRes) {

    override fun bind(topNewsVS: ViewState, position: Int) {
        if (topNewsVS is LiveBlogNewsItemsViewState) {
            val tvLiveTime = itemView.findViewById<TextView>(R.id.tv_live_time)
            val liveBlogDesc = itemView.findViewById<CustomFontTextView>(R.id.live_blog_desc)
            // The update time is parsed and formatted with the same default time zone, so the
            // clock time passes through unchanged; " (IST)" is only a label added to the text, not
            // a time-zone conversion.
            if (!topNewsVS.blogItem.datetimeUpdated.isNull()) {
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                val date: Date? = sdf.parse(topNewsVS.blogItem.datetimeUpdated!!)
                // When parse returns null, the let yields null and the time view is left without
                // text.
                tvLiveTime.text = date?.let {
                    // "h" is the 1–12 hour, so 13:05:00 shows "1:05 PM (IST)" and 12:30:00 shows
                    // "12:30 PM (IST)".
                    SimpleDateFormat("h:mm a", Locale.ENGLISH).format(it) + " (IST)"
                }
            } else {
                tvLiveTime.text = ""
            }
            if (!topNewsVS.blogItem.title.isNull()) {
                liveBlogDesc.text = topNewsVS.blogItem.title
            } else {
                liveBlogDesc.text = ""
            }
            // Each bind replaces the row's click listener, so a recycled row opens the story from
            // the state it was bound to last.
            itemView.findViewById<ConstraintLayout>(R.id.cl_live_blog_item).setOnClickListener { openLiveBlog(topNewsVS, this@LiveBlogViewHolder, it) }
        }
    }

    companion object {
        /**
         * Does nothing when news is null. Otherwise it opens the story in a one-item list, so
         * there are no neighbouring stories to page to.
         */
        private fun openLiveBlog(topNewsVS: ViewState, viewHolder: LiveBlogViewHolder, view: View) {
            val liveBlogState = topNewsVS as LiveBlogNewsItemsViewState
            // The cast above holds because only bind wires this handler, and bind does so only for
            // a LiveBlogNewsItemsViewState.
            liveBlogState.news ?: return
            val newsList = arrayListOf(liveBlogState.news)
            viewHolder.topNewsClickListener.showNewsList(liveBlogState.news, newsList)
        }
    }
}
