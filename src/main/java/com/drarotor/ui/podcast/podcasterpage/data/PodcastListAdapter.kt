/*
 * Shows a list of podcast episodes in a RecyclerView, each row with a title, a thumbnail, a
 * formatted duration and a play or pause icon. updateData replaces the whole list, and
 * onBindViewHolder connects each row's icon to onPlayClick and its title to openMelvaTra.
 * onPlayClick turns the entire data set into PodcastinSectionVS items, posts a play or pause event
 * on the RxEvents bus and flips isPlaying flags on the list items. openMelvaTra replaces the
 * podcast content frame with a MelvaTraFragment for the tapped episode.
 */
package com.drarotor.ui.podcast.podcasterpage.data

import android.annotation.SuppressLint
import android.text.format.DateUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.drarotor.R
import com.drarotor.common.nullToDefaultLong
import com.drarotor.common.nullToFalse
import com.drarotor.ui.podcast.melvatra.MelvaTraFragment
import com.drarotor.util.rx.RxEvents
import app.quaberia.model.PodcastersPodcast
import app.podcast.model.PodcastinSectionVS
import kotlinx.coroutines.ExperimentalCoroutinesApi

@ExperimentalCoroutinesApi
class PodcastListAdapter : RecyclerView.Adapter<PodcastListAdapter.PodcastViewHolder>() {

    /**
     * Holds the same item objects handed to updateData, because addAll stores references. Writes
     * to isPlaying here are therefore seen by anyone else holding those items.
     */
    private val dataSet = mutableListOf<PodcastersPodcast>()
    /**
     * A value of -1 means no row is selected. It is set when a row starts playing and reset by
     * updateData.
     */
    private var selectedPosition: Int? = -1
    /**
     * Supplied by updateData and copied into catName of every playlist item built in onPlayClick.
     */
    private var authorName : String = ""

    /**
     * Create the view holder to hold the view ref for each item
     */
    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): PodcastListAdapter.PodcastViewHolder {
        return PodcastViewHolder(
                LayoutInflater.from(parent.context).inflate(
                        R.layout.item_podcast_list, parent, false
                )
        )
    }

    /**
     * Returns items count from the data set
     */
    override fun getItemCount(): Int {
        return dataSet.count()
    }

    /**
     * Binds the data to view & also handles the click events on the components
     */
    override fun onBindViewHolder(holder: PodcastListAdapter.PodcastViewHolder, @SuppressLint("RecyclerView") position: Int) {
        holder.titleText.text = dataSet[position].title
        Glide.with(holder.podcastImage)
                .load(dataSet[position].thumbnailUrl)
                .apply(RequestOptions.placeholderOf(R.drawable.ic_india_today_ph_medium))
                .into(holder.podcastImage)
        // The duration is read as seconds, so 125 is shown as "02:05". A null duration falls back
        // to the default from nullToDefaultLong.
        holder.durationText.text = DateUtils.formatElapsedTime(dataSet[position].duration?.toLong().nullToDefaultLong())

        // The icon only mirrors the item's isPlaying flag, which onPlayClick and outside callers
        // change before asking for a rebind.
        if (dataSet[position].isPlaying) {
            holder.playStatusIcon.setImageDrawable(ContextCompat.getDrawable(holder.itemView.context, R.drawable.ic_pause_icon_light_opactity))
        } else {

            holder.playStatusIcon.setImageDrawable(ContextCompat.getDrawable(holder.itemView.context, R.drawable.ic_play_icon_light_opactity))
        }

        holder.playStatusIcon.setOnClickListener {
            onPlayClick(this, position, it)
        }
        holder.threeDotIcon.setOnClickListener {
            onEmptyClick(it)
        }
        holder.titleText.setOnClickListener {
            openMelvaTra(this, position, it)
        }

    }

    private fun onPlayClick(adapter: PodcastListAdapter, position: Int, view: View) {

        // Builds the playlist from the whole data set in the same order, so podcastList[position]
        // is the tapped item and the player receives both the list and the starting index. Fields
        // with no source here are filled with fixed values.
        var podcastList: MutableList<PodcastinSectionVS> = mutableListOf()

        adapter.dataSet.forEach { podcastList.add(PodcastinSectionVS(
                id = it.id.orEmpty(),
                title = it.title.orEmpty(),
                isLive = 1,
                audioUrl = it.audioUrl.orEmpty(),
                thumbnailUrl = it.thumbnailUrl.orEmpty(),
                largeImageUrl = "",
                lastUpdatedDatetime = it.lastUpdatedDatetime.orEmpty(),
                duration = it.duration?.toString().orEmpty(),
                shareUrl = it.shareUrl.orEmpty(),
                shortDesc = "${it.title.orEmpty()}",
                isSubscribed = false,
                iconUrl = "",
                cTime = "",
                catId = 0,
                catImg = "",
                catName = adapter.authorName
        )) }

        // Stop the previously selected item when another one is tapped
        if (selectedPosition != null && selectedPosition != -1 && selectedPosition != position) {
            adapter.dataSet[selectedPosition!!].isPlaying = false
        }

        // Tapping the row that is playing pauses it and sends only its id. Any other tap marks the
        // row as playing, records it as selected and sends the full playlist with its index.
        if (adapter.dataSet[position].isPlaying) {
            adapter.dataSet[position].isPlaying = false
            RxEvents.EventBusHolder.post(RxEvents.PodcastPausedEvent(podcastList[position].id))
        } else {
            adapter.dataSet[position].isPlaying = true
            adapter.selectedPosition = position
            RxEvents.EventBusHolder.post(RxEvents.PodcastPlayedEvent(podcastList, position))
        }
        // Only the tapped row is rebound, which swaps its icon to match the new flag.
        adapter.notifyItemChanged(position)
    }

    private fun onEmptyClick(view: View) {
    }

    private fun openMelvaTra(adapter: PodcastListAdapter, position: Int, view: View) {

        // The row's context is cast to AppCompatActivity to reach the activity's fragment manager.
        val fragTransaction = (view.context as AppCompatActivity).supportFragmentManager.beginTransaction()
        fragTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        var podcastId = adapter.dataSet[position].id
        var podcastUniqueID = adapter.dataSet[position].id
        try {
            // Ids containing '-' use the part after it as the detail id
            if (podcastUniqueID?.contains("-").nullToFalse()) {
                // Only the second piece of the split is kept, so the id "12-345" gives "345". An
                // exception thrown here is caught below.
                podcastUniqueID = podcastId?.split("-")?.get(1)
            }
            Log.d("Debug1234", "callMelvaTraAPI2: pid ${podcastUniqueID}")
            fragTransaction.replace(
                    R.id.main_content_frame_podcast,
                    MelvaTraFragment.newInstance(
                            pid = podcastUniqueID.orEmpty(),
                            currentPlayingId = "",
                            isShare = false
                    ),
                    "PODCAST_DETAIL_FRAGMENT"
            )
            // Adding the transaction to the back stack lets the back button return to this list.
            fragTransaction.addToBackStack(null)
            fragTransaction.commit()
        } catch (e: Exception) {
            // On failure the error is only logged, so no detail fragment is shown.
            Log.e("ERROR", e.message.toString())
        }
    }

    /**
     * Replaces the list contents, clears the selection and redraws every row.
     * RelatedPodcastViewHolder calls this on each bind, after it has already set playing flags on
     * the incoming items.
     */
    fun updateData(podcastList: List<PodcastersPodcast>, authorName:String) {
        this.authorName =  authorName
        dataSet.clear()
        dataSet.addAll(podcastList)
        selectedPosition = -1

        notifyDataSetChanged()
    }

    /**
     * Looks up each child view once when a row is inflated, so binding can reuse the references.
     */
    class PodcastViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleText: TextView = view.findViewById(R.id.tvPodcastTitleListItem)
        val podcastImage: ImageView = view.findViewById(R.id.ivPodcastImage)
        val playStatusIcon: ImageView = view.findViewById(R.id.ivPodcastPlaystatusListing)
        val durationText: TextView = view.findViewById(R.id.tvPodcastDuration)
        val dateText: TextView = view.findViewById(R.id.tvPodcastDateListItem)
        val publishTimeText: TextView = view.findViewById(R.id.tvPodcastPublishTime)
        val threeDotIcon: ImageView = view.findViewById(R.id.ivPodcastThreeDot)
    }


}
