/*
 * Fills the featured header row with a fixed title. When the item gives a non-empty color string,
 * it also tints the underline with that color. Items of any other type are ignored.
 */
package com.drarotor.ui.podcast.landalio.data

import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drarotor.R
import com.drarotor.ui.widget.CustomFontTextView
import podcast.viewstate.FeaturedHeaderViewState
import podcast.viewstate.PodcastListItem

class FeaturedHeaderViewHolder constructor(
    inflater: LayoutInflater, parent: ViewGroup
) : BaseViewHolder(inflater, parent, PodcastListItem.ItemType.FEATURED_HEADER_VIEW.layoutRes) {
    override fun bind(melvaTraVS: PodcastListItem, position: Int) {
        if (melvaTraVS is FeaturedHeaderViewState) {
            itemView.findViewById<CustomFontTextView>(R.id.tvHeaderTitle).text = "Latest"
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse; the
            // catch logs it and leaves the underline's existing background in place.
            try {
                if (melvaTraVS.underlinecolor.isNotEmpty()) {
                    val color = Color.parseColor(melvaTraVS.underlinecolor)
                    itemView.findViewById<View>(R.id.viewUnderline)
                        .setBackgroundColor(color)
                }
            } catch (e: Exception) {
                Log.e("ERROR", e.message ?: "")
            }

        }
    }
}
