/*
 * Shows a list of NVideo items in which the first row uses a full-image layout and every later row
 * uses a center-image layout. onCreateViewHolder and onBindViewHolder both rely on
 * getItemViewType, so the holder cast during binding matches the one that was created.
 * updateVideos replaces the whole list and redraws every row.
 */
package com.drarotor.ui.quanorel.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drarotor.R
import com.drarotor.ui.quanorel.adapter.viewholder.VideoViewHolder
import com.drarotor.ui.quanorel.adapter.viewholder.VideoViewHolder2
import com.drarotor.ui.quanorel.api.model.NVideo
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsView

class HomeVideosAdapter(
    dataList: List<NVideo>,
    val clickListener: TopNewsView
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private const val VIEW_TYPE_FULL_IMAGE = 0
        private const val VIEW_TYPE_CENTER_IMAGE = 1
    }

    var videos: List<NVideo> = dataList
    override fun getItemCount(): Int = videos.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each holder is told whether its row is the last one. With five videos only position 4
        // gets true, and with a single video the full-image row is also the last.
        val lastPosition = itemCount - 1
        val isLastPostion = position == lastPosition
        if (getItemViewType(position) == VIEW_TYPE_FULL_IMAGE) {
            val fullImageHolder = holder as VideoViewHolder2
            fullImageHolder.bind(videos[position], isLastPostion)
        } else {
            val centerImageHolder = holder as VideoViewHolder
            centerImageHolder.bind(videos[position], isLastPostion)
        }
    }
    fun updateVideos(dataList: List<NVideo>) {
        videos = dataList
        // notifyDataSetChanged rebinds every row, because the new list is never compared with the
        // old one.
        notifyDataSetChanged()
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The inflater comes from the parent's context, so the adapter keeps no context of its
        // own.
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_FULL_IMAGE) {
            val view = inflater.inflate(R.layout.item_home_videos_full_image, parent, false)
            VideoViewHolder2(view, clickListener)
        } else {
            val view = inflater.inflate(R.layout.item_home_videos_center_image, parent, false)
            VideoViewHolder(view, clickListener)
        }
    }

    /**
     * Only the first row gets VIEW_TYPE_FULL_IMAGE. An empty list never calls this.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) VIEW_TYPE_FULL_IMAGE
        else VIEW_TYPE_CENTER_IMAGE
    }

}
