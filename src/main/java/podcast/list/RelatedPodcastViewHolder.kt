/*
 * Renders a row of related podcasts as a nested vertical list. On bind, it keeps the podcast list
 * and sets the playing flag on the entry whose id matches the episode selected in a
 * LandaLioFragment. It then hands the list and category title to its PodcastListAdapter. The flag
 * is written straight onto the CategoryPodcast objects, so the adapter sees it because it receives
 * that same list.
 */
package podcast.list

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drarotor.R
import com.drarotor.ui.podcast.landalio.LandaLioFragment
import api.model.CategoryPodcast
import kotlinx.coroutines.ExperimentalCoroutinesApi
import podcast.viewstate2.CategoryPodcastItemViewState
import podcast.viewstate2.ViewState
import podcast.viewstate2.ViewState.ViewType

@ExperimentalCoroutinesApi
class RelatedPodcastViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    PodcastCategoryViewHolder(inflater, parent, ViewType.RELATED_PODCAST.layoutRes) {

    val adapter = PodcastListAdapter()

    lateinit var podcastList: List<CategoryPodcast>


    // Takes the playing state from the podcast landing screen in the back stack
    private fun refreshPlayingState() {
        try {
            // Flags are only synced when the back stack has more than one entry. A failed cast or
            // any other exception is printed, and the bind carries on.
            if ((itemView.context as AppCompatActivity).supportFragmentManager.backStackEntryCount > 1) {
                val fragmentList: List<Fragment> =
                    (itemView.context as AppCompatActivity).supportFragmentManager.fragments
                for (fragment in fragmentList) {
                    if (fragment is LandaLioFragment?) {
                        // A fragment with no selected episode is skipped.
                        val podcastId = fragment.selectedEpisodeId ?: continue
                        updatePlayingState(podcastId, fragment.isPlaying)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // A podcast matches only when the ids are equal
    private fun updatePlayingState(podcastId: String, isPlaying: Boolean) {
        Log.e(" podcastList", " $podcastList")
        if (podcastList.isNotEmpty()) {
            for (podcast in podcastList) {
                // Podcasts with null or empty ids are skipped, so an empty selected id never
                // matches anything.
                if (podcast.id.isNullOrEmpty()) continue
                if (podcast.id == podcastId) {
                    podcast.isPlaying = isPlaying
                }
            }
            adapter.notifyDataSetChanged()
        }
    }

    override fun bind(
        podcastCategoryVS: ViewState,
        position: Int
    ) {
        if (podcastCategoryVS is CategoryPodcastItemViewState) {
            podcastList = podcastCategoryVS.podcastList
            // podcastList must be set before this call because updatePlayingState reads it. This
            // runs before updatePodcastList, so the list passed on already carries the refreshed
            // flags.
            refreshPlayingState()
            itemView.findViewById<RecyclerView>(R.id.rvRelatedPodcast).layoutManager = LinearLayoutManager(itemView.context)
            itemView.findViewById<RecyclerView>(R.id.rvRelatedPodcast).adapter = adapter
            adapter.updatePodcastList(podcastCategoryVS.podcastList, podcastCategoryVS.categoryTitle)
        }
    }
}
