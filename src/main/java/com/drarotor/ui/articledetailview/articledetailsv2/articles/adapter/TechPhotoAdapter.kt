/*
 * Shows a fixed list of tech photos, one row each, inflated from item_article_tech_photo and bound
 * to the photo at its position.
 */
package com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drarotor.R
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders.TechPhotoViewHolder
import com.drarotor.vo.article.newsarticle.TechPhotoData

/**
 * Sample photos of a tech story, each with its caption.
 */
class TechPhotoAdapter(
    private val context: Context,
    private val photos: List<TechPhotoData>
) : RecyclerView.Adapter<TechPhotoViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TechPhotoViewHolder =
        TechPhotoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_article_tech_photo, parent, false), context)

    override fun onBindViewHolder(holder: TechPhotoViewHolder, position: Int) {
        // The flag is true only when the caption has text. For example, a null or "" caption gives
        // false.
        holder.bind(photos[position], !photos[position].caption.isNullOrEmpty())
    }

    override fun getItemCount(): Int = photos.size
}
