/*
 * Turns a podcast section item into a vertical nested list. On each bind, the row's RecyclerView
 * gets a new linear layout manager and a new PodcastSubsAdapter over the item's list.
 */
package com.drarotor.ui.podcast.landalio.data

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drarotor.R
import kotlinx.coroutines.ExperimentalCoroutinesApi
import podcast.viewstate.PodcastListItem
import podcast.viewstate.PodcastSectionItemViewState as PodcastSectionViewState

@ExperimentalCoroutinesApi
class PodcastSectionViewHolder constructor(
    inflater: LayoutInflater, parent: ViewGroup
) : BaseViewHolder(inflater, parent, PodcastListItem.ItemType.PODCAST_SECTION.layoutRes) {

    @SuppressLint("SuspiciousIndentation")
    override fun bind(melvaTraVS: PodcastListItem, position: Int) {

        // Looked up before the type check, but only changed for section items; any other item
        // leaves whatever rows the list already showed.
        val recyclerView = itemView.findViewById<RecyclerView>(R.id.podcastSubs)
        if (melvaTraVS is PodcastSectionViewState) {
            recyclerView.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)
            val list = melvaTraVS.videoList

            recyclerView.adapter = PodcastSubsAdapter(list)
        }
    }
}
