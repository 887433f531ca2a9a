/*
 * Shows News items as visual-story cards with an image, a category and a title, and reports a tap
 * on a card to the TopNewsView listener. The nested holder looks up its three views once, when it
 * is created, and onBindViewHolder fills them from the item at that position.
 */
package com.drarotor.ui.quanorel.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.drarotor.R
import com.drarotor.common.isNull
import com.drarotor.ui.quanorel.api.model.News
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsView
import com.drarotor.ui.widget.CustomFontTextView

class VisualStoryAdapter(dataList: List<News>, val clickListener: TopNewsView) :
    RecyclerView.Adapter<VisualStoryAdapter.VisualStoryViewHolder>() {
    var stories: List<News> = dataList
    override fun getItemCount(): Int {
        return stories.size
    }

    class VisualStoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: AppCompatImageView = itemView.findViewById(R.id.iv_visual_story_image)
        val categoryView: CustomFontTextView = itemView.findViewById(R.id.tv_visual_story_category)
        val titleView: CustomFontTextView = itemView.findViewById(R.id.rv_visual_story_title)
    }

    override fun onBindViewHolder(holder: VisualStoryViewHolder, position: Int) {
        // Each field is written only when present. Otherwise it is cleared, so a reused row does
        // not keep what it showed before.
        if (!stories[position].nVerticleImage.isNull()) {
            // Glide shows the placeholder drawable while the vertical image loads.
            Glide.with(holder.itemView.context).load(stories[position].nVerticleImage)
                .placeholder(R.drawable.ic_india_today_ph_magazine)
                .into(holder.imageView)
        } else {
            // Clearing first cancels any Glide load still pending for this reused view, so that
            // load cannot overwrite the placeholder set on the next line.
            Glide.with(holder.itemView.context).clear(holder.imageView)
            holder.imageView.setImageResource(R.drawable.ic_india_today_ph_magazine)
        }
        if (!stories[position].visualStoryCategory.isNull()) {
            holder.categoryView.text = stories[position].visualStoryCategory
        } else {
            holder.categoryView.text = ""
        }
        if (!stories[position].nTitle.isNull()) {
            holder.titleView.text = stories[position].nTitle
        } else {
            holder.titleView.text = ""
        }
        // The click is set on the card's ConstraintLayout, which is found by id on every bind
        // rather than held in the holder.
        holder.itemView.findViewById<ConstraintLayout>(R.id.cl_visual_story).setOnClickListener {
            // Before showNewsList is called, the item itself is changed: nType becomes "external"
            // and header takes the category text. These values stay on the News object after the
            // tap, and the list argument passed is null.
            stories[position].nType = "external"
            stories[position].header = stories[position].visualStoryCategory.toString()
            clickListener.showNewsList(stories[position], null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VisualStoryViewHolder {
        val itemView: View =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_home_visual_story, parent, false)
        return VisualStoryViewHolder(itemView)
    }
}
