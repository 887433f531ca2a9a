package com.drarotor.ui.podcast.podcasterpage.data

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.socialmedia.SocialMediaViewState
import app.socialmedia.ViewState

/**
 * The social media handle row; it is shown or hidden as its view state says.
 */
class SocialMediaViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    QuaberiaViewHolder(inflater, parent, ViewState.ViewType.SOCIAL_MEDIA_HANDLE.layoutId) {

    override fun bind(podcastVS: ViewState, position: Int) {
        if (podcastVS is SocialMediaViewState) {
            itemView.visibility = if (podcastVS.show) View.VISIBLE else View.GONE
        }
    }
}
