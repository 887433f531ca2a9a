/*
 * Feeds the podcast page's RecyclerView from a flat list of ViewState rows. updateItems replaces
 * the list and stores the context and activity. getItemViewType hands each row's ViewType ordinal
 * to onCreateViewHolder, which maps it back to one of five holder classes. onBindViewHolder passes
 * the row, the stored context and the activity to that holder's bind.
 */
package com.drarotor.ui.podcast.melvatra.data

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.podcast.viewstate.MelvaTraMainViewState
import app.podcast.viewstate.ViewState
import app.podcast.viewstate.ViewState.ViewType

class MelvaTraAdapter : RecyclerView.Adapter<BasePodcastViewHolder>() {

    private val items = mutableListOf<ViewState>()
    /**
     * These are lateinit, so updateItems must run before any bind, or reading them throws
     * UninitializedPropertyAccessException. While the list is empty, nothing is bound.
     */
    private lateinit var activityContext: Context
    private lateinit var homeActivity: FragmentActivity
    override fun onBindViewHolder(
            holder: BasePodcastViewHolder,
            position: Int
    ) {
        holder.bind(
                items[position],
                position,
                activityContext,
                homeActivity
        )
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): BasePodcastViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (ViewType.fromOrdinal(viewType)) {
            ViewType.DETAIL_VIEW -> DetailViewHolder(
                    inflater,
                    parent
            )
            ViewType.RELATED_PODCAST -> RelatedPodcastViewHolder(
                    inflater,
                    parent
            )
            ViewType.HEADER_VIEW -> HeaderViewHolder(
                    inflater,
                    parent
            )
            ViewType.AD_VIEW -> AdViewHolder(
                    inflater,
                    parent
            )
            ViewType.SPACE_HANDLE -> SpaceViewHolder(
                    inflater,
                    parent
            )
        }
    }
    override fun getItemCount() = items.size

    /**
     * The ordinal goes back through ViewType.fromOrdinal in onCreateViewHolder, so each row lands
     * in the holder built for its type.
     */
    override fun getItemViewType(position: Int) = items[position].type().ordinal

    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(list: MelvaTraMainViewState,
                    context: Context,
                    activity: FragmentActivity) {
        activityContext=context
        homeActivity=activity
        // The list is replaced, not merged. notifyDataSetChanged then rebinds every visible row,
        // which also refreshes the play icon in DetailViewHolder.
        items.clear()
        items.addAll(list.videoList)
        notifyDataSetChanged()
    }
}
