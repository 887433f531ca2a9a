/*
 * A RecyclerView adapter that shows each News item in dataList as a row from item_explore_home,
 * with a category title and a circular category image. Each bind sets or clears both views,
 * because recycled holders still hold the previous row's content. A tap on the row's cl_explore
 * layout passes that item to the TopNewsView listener's onNewsItemClick.
 */
package com.drarotor.ui.quanorel.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.drarotor.R
import com.drarotor.common.isNull
import com.drarotor.ui.quanorel.api.model.News
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsView
import com.drarotor.ui.widget.CustomFontTextView
import de.hdodenhof.circleimageview.CircleImageView

/**
 * getItemCount and onBindViewHolder read dataList on every call, so a reassigned list is used from
 * the next bind on.
 */
class ExploreAdapter(
    var dataList: List<News>,
    val topNewsClickListener: TopNewsView
) : RecyclerView.Adapter<ExploreAdapter.ExploreViewHolder>() {

    override fun getItemCount() = dataList.size

    override fun onBindViewHolder(holder: ExploreViewHolder, position: Int) {
        // The title is set only when NPcategoryName passes isNull; otherwise the title is
        // cleared.
        if (!dataList[position].nPcategoryName.isNull()) {
            holder.titleView.text = dataList[position].nPcategoryName
        } else {
            holder.titleView.text = ""
        }

        if (!dataList[position].nCategoryImage.isNull()) {
            // The placeholder is shown while nCategoryImage loads.
            Glide
                .with(holder.itemView.context)
                .load(dataList[position].nCategoryImage)
                .placeholder(R.drawable.ic_india_today_ph_medium)
                .into(holder.imageView)
        } else {
            // Clearing cancels any pending Glide load into this recycled view, so an image
            // requested for an earlier row cannot finish later and replace the placeholder set
            // next.
            Glide.with(holder.itemView.context).clear(holder.imageView)
            holder.imageView.setImageResource(R.drawable.ic_india_today_ph_medium)
        }

        // The listener is set again on each bind and replaces the one from the view's previous
        // row; the lambda captures the bound position and reads dataList at click time.
        holder.itemView.findViewById<ConstraintLayout>(R.id.cl_explore)
            .setOnClickListener {
                topNewsClickListener.onNewsItemClick(dataList[position])
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExploreAdapter.ExploreViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_explore_home, parent, false)
        return ExploreViewHolder(itemView)
    }

    /**
     * The two child views are looked up once when the holder is created and reused on every bind.
     */
    class ExploreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: CircleImageView = itemView.findViewById(R.id.iv_explore_home)
        val titleView: CustomFontTextView = itemView.findViewById(R.id.tv_explore_home)
    }
}
