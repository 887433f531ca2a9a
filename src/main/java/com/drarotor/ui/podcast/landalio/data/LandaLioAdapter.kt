/*
 * Supplies a RecyclerView with podcast list items, using each item's type ordinal as the view type
 * and turning it back into a view holder, which then does the binding. updateList swaps in a new
 * item list and featured index together. The featured index is read only when a featured holder is
 * created, so it must be set before the RecyclerView creates those holders.
 */
package com.drarotor.ui.podcast.landalio.data

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.ExperimentalCoroutinesApi
import podcast.viewstate.LandaLioMainViewState as LandaLioViewState
import podcast.viewstate.PodcastListItem

@ExperimentalCoroutinesApi
class LandaLioAdapter : RecyclerView.Adapter<BaseViewHolder>() {
    var items: List<PodcastListItem> = arrayListOf()
    /**
     * Starts at -1 until updateList runs. Each featured holder copies the value current at its
     * creation, so a later change does not reach existing holders.
     */
    var featuredIndex: Int = -1

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The enum ordinal is the view type, and onCreateViewHolder maps it back with fromValue,
        // so both depend on the same ItemType order.
        return items[position].type().ordinal
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (PodcastListItem.ItemType.fromValue(viewType)) {
            PodcastListItem.ItemType.PODCAST_SECTION -> {
                PodcastSectionViewHolder(inflater, parent)
            }
            PodcastListItem.ItemType.HEADER_VIEW -> {
                HeaderViewHolder(inflater, parent)
            }
            PodcastListItem.ItemType.FEATURED_PODCAST -> {
                // Only this holder type receives the featured index.
                FeaturedPodcastViewHolder(inflater, parent, featuredIndex)
            }
            PodcastListItem.ItemType.FEATURED_HEADER_VIEW -> {
                FeaturedHeaderViewHolder(inflater, parent)
            }
            PodcastListItem.ItemType.AD_VIEW -> {
                AdViewHolder(inflater, parent)
            }
            PodcastListItem.ItemType.SPACE_HANDLE -> {
                SpaceViewHolder(inflater, parent)
            }
        }
    }

    /**
     * Replaces the list with the state's videoList rather than merging.
     */
    fun updateList(list: LandaLioViewState, position: Int) {
        this.items = list.videoList
        this.featuredIndex = position
    }
}
