package com.drarotor.ui.podcast.landalio.data

import android.view.LayoutInflater
import android.view.ViewGroup
import podcast.viewstate.PodcastListItem

class SpaceViewHolder constructor(
    inflater: LayoutInflater, parent: ViewGroup
) : BaseViewHolder(inflater, parent, PodcastListItem.ItemType.SPACE_HANDLE.layoutRes) {
    override fun bind(melvaTraVS: PodcastListItem, position: Int) {
        //To add gap at the end of the landing list
    }
}
