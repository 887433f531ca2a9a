/*
 * An adapter that shows each News item's nVerticleImage as a thumbnail and keeps one item marked
 * as selected. Selection state is held in two places, each item's isSelected flag and the
 * adapter's selectedPosition, and the click handler updates both together.
 */
package com.drarotor.ui.quanorel.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.drarotor.R
import com.drarotor.ui.quanorel.adapter.viewholder.PositionListener
import com.drarotor.ui.quanorel.api.model.News

class SmallPhotoAdapter(
    val dataList: List<News>,
    val smallPhotoClickListener: PositionListener
) : RecyclerView.Adapter<SmallPhotoAdapter.SmallPhotoViewHolder>() {

    override fun getItemCount() = dataList.size

    override fun onBindViewHolder(holder: SmallPhotoViewHolder, position: Int) {
        Glide
            .with(holder.itemView.context)
            .load(dataList[position].nVerticleImage)
            .placeholder(R.drawable.ic_india_today_ph_magazine)
            .into(holder.image)

        // The overlay is hidden on the selected item and shown on all others, so it marks the
        // unselected thumbnails.
        if (dataList[position].isSelected) {
            holder.selectedOverlay.visibility = View.GONE
        } else {
            holder.selectedOverlay.visibility = View.VISIBLE
        }

        // The listener is notified first; then the old item is unselected, the new one selected
        // and both rows rebound. For example, with selectedPosition 0, tapping row 3 clears item
        // 0, sets item 3, rebinds rows 0 and 3 and stores 3.
        holder.image.setOnClickListener {
            smallPhotoClickListener.onPositionSelected(position)
            // Move the selection from the previously selected item to this one
            dataList[selectedPosition].isSelected = false
            dataList[position].isSelected = true
            notifyItemChanged(selectedPosition)
            notifyItemChanged(position)
            selectedPosition = position
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SmallPhotoAdapter.SmallPhotoViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_home_photo, parent, false)
        return SmallPhotoViewHolder(itemView)
    }

    class SmallPhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ShapeableImageView = itemView.findViewById(R.id.iv_small_photo)
        val selectedOverlay: View = itemView.findViewById(R.id.v_unselected_image)
    }

    /**
     * It starts at 0, so the first tap clears item 0's flag whatever value the list gave it.
     */
    var selectedPosition = 0
}
