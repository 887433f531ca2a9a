/*
 * Base for the podcast list rows: each subclass inflates its own layout into the parent without
 * attaching it, then fills it from a PodcastListItem in bind.
 */
package com.drarotor.ui.podcast.landalio.data

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import podcast.viewstate.PodcastListItem

abstract class BaseViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup,
    @LayoutRes type: Int
) : RecyclerView.ViewHolder(inflater.inflate(type, parent, false)) {

    abstract fun bind(videoLandingVS: PodcastListItem, position: Int)
}
