package com.drarotor.ui.podcast.podcasterpage.data

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.quaberia.model.PodcastersPodcast
import app.socialmedia.RelatedPodcastItemViewState
import app.socialmedia.ViewState
import com.drarotor.R
import com.drarotor.ui.podcast.landalio.LandaLioFragment
import kotlinx.coroutines.ExperimentalCoroutinesApi

@ExperimentalCoroutinesApi
class RelatedPodcastViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    QuaberiaViewHolder(inflater, parent, ViewState.ViewType.RELATED_PODCAST.layoutId) {
    /**
     * One adapter per view holder, reused across binds.
     */
    val adapter = PodcastListAdapter()

    lateinit var quaberiaList: List<PodcastersPodcast>
    override fun bind(podcastVS: ViewState, position: Int) {
        if (podcastVS is RelatedPodcastItemViewState) {
            quaberiaList = podcastVS.podcastList
            // quaberiaList must be assigned first, because markPlaying reads it. Running this
            // before updateData means the playing flags are already set on the items the adapter
            // receives.
            syncPlayingState()
            itemView.findViewById<RecyclerView>(R.id.rvRelatedPodcast).layoutManager = LinearLayoutManager(itemView.context)
            itemView.findViewById<RecyclerView>(R.id.rvRelatedPodcast).adapter = adapter
            adapter?.updateData(podcastVS.podcastList, podcastVS.authorName)
        }
    }

    // Marks the episode currently selected in the landing screen as playing
    private fun syncPlayingState() {
        try {
            // The landing fragment is consulted only when the back stack holds more than one
            // entry.
            if (((itemView.context) as AppCompatActivity).supportFragmentManager.backStackEntryCount > 1) {
                (itemView.context as AppCompatActivity).supportFragmentManager.fragments.map { fragment ->
                    if (fragment is LandaLioFragment?) {
                        val id = (fragment as LandaLioFragment).selectedEpisodeId
                        id?.let { markPlaying(it, fragment.isPlaying) }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun markPlaying(id: String, isPlaying: Boolean) {
        Log.e(" podcastList", " $quaberiaList")
        if (quaberiaList.isNotEmpty()) {
            quaberiaList.forEach { podcast ->
                val podcastId = podcast.id
                // A match is either an exact id or the last "-" part of the selected id, so item "345"
                // matches selected "12-345".
                if (podcastId != null && podcastId.isNotEmpty() && (id == podcastId || id.substringAfterLast('-') == podcastId)) {
                    // This mutates the same objects that are handed to the adapter.
                    podcast.isPlaying = isPlaying
                }
            }
            adapter.notifyDataSetChanged()
        }
    }
}
