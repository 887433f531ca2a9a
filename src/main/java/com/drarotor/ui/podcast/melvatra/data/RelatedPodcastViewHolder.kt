/*
 * Hosts a nested RecyclerView of related podcasts and keeps their play icons in step with the
 * podcast landing fragment. bind stores the view state's list, copies the current playing state
 * from any LandaLioFragment onto those items, then attaches the reused PodcastVideoAdapter and
 * hands it the same list. Because the adapter holds the same RelatedPodcast objects,
 * updatePlayingState can flip isPlaying here and redraw the adapter's rows.
 */
package com.drarotor.ui.podcast.melvatra.data

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drarotor.R
import com.drarotor.ui.podcast.landalio.LandaLioFragment
import app.podcast.api.RelatedPodcast
import app.podcast.viewstate.RelatedPodcastItemViewState
import app.podcast.viewstate.ViewState

class RelatedPodcastViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
  BasePodcastViewHolder(inflater, parent, ViewState.ViewType.RELATED_PODCAST.layoutRes) {

  /**
   * Created once per view holder and reattached on every bind.
   */
  var adapter = PodcastVideoAdapter()
  lateinit var videoList: List<RelatedPodcast>

  // Syncs the play state with the podcast landing fragment on the back stack.
  private fun refreshFromFragments() {
    try {
      // Runs only with more than one back stack entry; any exception, including a failed cast, is
      // printed and ignored so bind still continues.
      if ((itemView.context as AppCompatActivity).supportFragmentManager.backStackEntryCount > 1) {
        val fragments: List<Fragment?>? =
          (itemView.context as AppCompatActivity).supportFragmentManager.fragments
        if (fragments != null) {
          for (fragment in fragments) {

            if (fragment == null || fragment is LandaLioFragment) {
              // Pushes the landing fragment's selected episode id and isPlaying flag onto this
              // holder's items.
              val selectedId = (fragment as LandaLioFragment).selectedEpisodeId
              if (selectedId != null) {
                updatePlayingState(
                  selectedId, fragment.isPlaying
                )
              }
            }
          }
        }
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }

  }


  override fun bind(
    melvaTraVS: ViewState,
    position: Int,
    activityContext: Context,
    activity: FragmentActivity
  ) {
    if (melvaTraVS is RelatedPodcastItemViewState) {
      videoList = melvaTraVS.videoList
      // videoList must be assigned first because updatePlayingState reads the lateinit list, and
      // this runs before setVideos so the first draw already shows the synced flags.
      refreshFromFragments()
      itemView.findViewById<RecyclerView>(R.id.rvRelatedPodcast).layoutManager =
        LinearLayoutManager(itemView.context)
      itemView.findViewById<RecyclerView>(R.id.rvRelatedPodcast).adapter = adapter
      adapter.setVideos(melvaTraVS.videoList, melvaTraVS.categoryTitle)
    }
  }

  fun updatePlayingState(podcastId: String, playing: Boolean) {
    Log.e(" podcastList", " $videoList")
    if (videoList.isNotEmpty()) {
      for (podcast in videoList) {
        val id = podcast.id
        if (id.isNullOrEmpty().not()) {
          // Ids match only when they are equal, so "12" does not match "123".
          if (id == podcastId) {
            podcast.isPlaying = playing
          }
        }
      }
      // Items with other ids keep their flag, and every row is redrawn since any flag may have
      // changed.
      adapter.notifyDataSetChanged()
    }
  }
}
