/*
 * Holds the spacer row: the SPACE_VIEW layout alone gives it its size, since bind leaves the view
 * untouched for every state and position.
 */
package podcast.list

import android.view.LayoutInflater
import android.view.ViewGroup
import podcast.viewstate2.ViewState
import podcast.viewstate2.ViewState.ViewType

class SpaceViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    PodcastCategoryViewHolder(inflater, parent, ViewType.SPACE_VIEW.layoutRes) {

    override fun bind(podcastCategoryVS: ViewState, position: Int) {
        //To add gap after the episode list
    }
}
