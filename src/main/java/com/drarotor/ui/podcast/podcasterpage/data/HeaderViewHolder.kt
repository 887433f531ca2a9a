package com.drarotor.ui.podcast.podcasterpage.data

import android.view.LayoutInflater
import android.view.ViewGroup
import app.socialmedia.HeaderViewState
import app.socialmedia.ViewState
import com.drarotor.R
import com.drarotor.ui.widget.CustomFontTextView

class HeaderViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    QuaberiaViewHolder(inflater, parent, ViewState.ViewType.HEADER_VIEW.layoutId) {

    override fun bind(podcastVS: ViewState, position: Int) {
        if (podcastVS is HeaderViewState) {
            itemView.findViewById<CustomFontTextView>(R.id.mainTitleTxt).text = podcastVS.mainTitle
        }
    }
}
