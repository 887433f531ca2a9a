/*
 * Pages through a tech story's gallery slides, one row per slide, each inflated from
 * sliding_image_layout; the row count is the slide list's size.
 */
package com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drarotor.R
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders.PhotoGalleryViewHolder
import com.drarotor.vo.article.newsarticle.TechPhotoGalleryData

/**
 * The slides of a tech story's photo gallery.
 */
class TechPhotoGalleryAdapter(
    private val context: Context,
    private val slides: List<TechPhotoGalleryData>
) : RecyclerView.Adapter<PhotoGalleryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoGalleryViewHolder =
        PhotoGalleryViewHolder(LayoutInflater.from(context).inflate(R.layout.sliding_image_layout, parent, false), context)

    override fun onBindViewHolder(holder: PhotoGalleryViewHolder, position: Int) {
        // The holder gets both the slide and its index in the list.
        holder.bind(slides[position], position)
    }

    override fun getItemCount(): Int = slides.size
}
