/*
 * Shows a list of News items in a RecyclerView, mixing story rows and ad rows. getItemViewType
 * picks the row kind from each item's nType, onCreateViewHolder inflates the matching layout and
 * holder, and onBindViewHolder casts the holder back to that kind. All three methods must
 * therefore agree on the codes 0 and 1.
 */
package com.drarotor.ui.quanorel.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drarotor.R
import com.drarotor.ui.quanorel.adapter.viewholder.AdViewHolder
import com.drarotor.ui.quanorel.api.model.News
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsView

class BigStoryAdapter (
    mContext: Context,
    private val items: List<News>,
     val clickListener: TopNewsView,
     val tagName: String?
 ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val context: Context = mContext
    override fun getItemCount(): Int = items.size
    override fun getItemViewType(position: Int): Int {
        // Any nType other than "Ads" gives 1, a story row. Case is ignored, so "ads" or "ADS" both
        // give 0, an ad row.
        return if (!items[position].nType.equals("Ads", ignoreCase = true)) 1 else 0
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 1) {
            val viewHolder = holder as TopNewsViewHolder
            viewHolder.bind(items, position)
            // Tapping a story row passes both the tapped item and the whole list to showNewsList.
            viewHolder.itemView.setOnClickListener {
                clickListener.showNewsList(items[position], items)
        }
        } else {
            val viewHolder = holder as AdViewHolder
            viewHolder.bindAd(items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.top_news_big_story_items, parent, false)
            TopNewsViewHolder(view, context, tagName, clickListener)
        } else {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.layout_home_ads, parent, false)
            AdViewHolder(view)
        }
    }

}
