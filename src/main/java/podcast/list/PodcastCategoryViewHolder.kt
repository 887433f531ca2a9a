/*
 * Base class for category view holders: the constructor inflates the layout resource passed as
 * type into parent without attaching it, and subclasses fill the row from a ViewState in bind.
 */
package podcast.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import podcast.viewstate2.ViewState

abstract class PodcastCategoryViewHolder(inflater: LayoutInflater, parent: ViewGroup, type: Int) : RecyclerView.ViewHolder(inflater.inflate(type, parent, false)) {

    abstract fun bind(podcastCategoryVS: ViewState,position: Int)
}
