package com.drarotor.ui.podcast.landalio.data

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drarotor.R
import com.drarotor.ui.widget.CustomFontTextView
import podcast.viewstate.HeaderViewState
import podcast.viewstate.PodcastListItem

/**
 * Title row above the landing's category sections.
 */
class HeaderViewHolder constructor(
    inflater: LayoutInflater, parent: ViewGroup
) : BaseViewHolder(inflater, parent, PodcastListItem.ItemType.HEADER_VIEW.layoutRes) {
    override fun bind(melvaTraVS: PodcastListItem, position: Int) {
        if (melvaTraVS is HeaderViewState) {
            itemView.findViewById<CustomFontTextView>(R.id.mainTitleTxt).text = melvaTraVS.mainTitle
        }
    }
}
