/*
 * Base holder that inflates the given layout resource into parent without attaching it, leaving
 * each subclass to fill its views in bind.
 */
package com.drarotor.ui.podcast.podcasterpage.data

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.socialmedia.ViewState

abstract class QuaberiaViewHolder(inflater: LayoutInflater, parent: ViewGroup, type: Int) :
    RecyclerView.ViewHolder(
        inflater.inflate(type, parent, false)
    ) {
    abstract fun bind(podcastVS: ViewState, position: Int)
}
