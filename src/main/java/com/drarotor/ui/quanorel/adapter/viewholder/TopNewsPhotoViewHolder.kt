/*
 * Shows one item of a photo view state's list as a large image with a title, above a horizontal
 * thumbnail strip. The strip reports taps back through onPositionSelected, and the large image's
 * tap handler opens the item at selected.
 */
package com.drarotor.ui.quanorel.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.quanorel.state.PhotoViewState
import app.quanorel.state.ViewState
import com.bumptech.glide.Glide
import com.drarotor.R
import com.drarotor.common.isNull
import com.drarotor.ui.quanorel.adapter.SmallPhotoAdapter
import com.drarotor.ui.quanorel.api.model.News
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsView
import com.drarotor.ui.widget.CustomFontTextView

/**
 * Home photo widget: the selected gallery shown large above a strip of thumbnails. A thumbnail
 * tap shows that gallery large; a tap on the large image opens it with the whole list.
 */
class TopNewsPhotoViewHolder(
    itemView: View,
    inflater: LayoutInflater,
    parent: ViewGroup,
    val topNewsClickListener: TopNewsView
) : TopNewsViewHolder(inflater, parent, ViewState.ViewStateType.PHOTOS.layoutRes), PositionListener {

    /**
     * Empty until bind runs, so showPhoto and the tap handler do nothing before then.
     */
    private var photos: List<News> = emptyList()
    /**
     * Changed only by showPhoto; a rebind with a shorter or empty list can leave it out of range,
     * which the check in the tap handler covers.
     */
    private var selected = 0

    override fun bind(topNewsVS: ViewState, position: Int) {
        if (topNewsVS is PhotoViewState) {
            photos = topNewsVS.dataList
            val strip = itemView.findViewById<RecyclerView>(R.id.rv_home_photos)
            strip.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            strip.adapter = SmallPhotoAdapter(photos, this)
            // Each bind resets the large view to the first item, whatever was selected before.
            showPhoto(0)
            itemView.findViewById<AppCompatImageView>(R.id.iv_home_photo_large).setOnClickListener {
                // selected is read at tap time, so the item opened is the one last shown.
                if (selected < photos.size) topNewsClickListener.showNewsList(photos[selected], photos)
            }
        }
    }

    override fun onPositionSelected(position: Int) {
        showPhoto(position)
    }

    private fun showPhoto(position: Int) {
        // An index past the end, including any index into an empty list, leaves selected and the
        // views unchanged.
        if (position >= photos.size) return
        selected = position
        val news = photos[position]
        if (!news.nLargeImage.isNull()) {
            Glide.with(itemView.context).load(news.nLargeImage)
                .placeholder(R.drawable.ic_india_today_ph_medium)
                .into(itemView.findViewById<AppCompatImageView>(R.id.iv_home_photo_large))
        } else {
            // Clearing the earlier Glide request stops a slow load for a previous item from
            // replacing the placeholder later.
            val largeView = itemView.findViewById<AppCompatImageView>(R.id.iv_home_photo_large)
            Glide.with(itemView.context).clear(largeView)
            largeView.setImageResource(R.drawable.ic_india_today_ph_medium)
        }
        // Set in both branches, so the title always belongs to the selected item.
        itemView.findViewById<CustomFontTextView>(R.id.tv_home_photo_title).text = news.nTitle
    }
}
