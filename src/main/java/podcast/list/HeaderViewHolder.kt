/*
 * Shows the list's header row: the layout comes from the HEADER_VIEW view type, and bind writes
 * the state's title into the mainTitleTxt text view.
 */
package podcast.list

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drarotor.R
import com.drarotor.ui.widget.CustomFontTextView
import podcast.viewstate2.HeaderViewState
import podcast.viewstate2.ViewState
import podcast.viewstate2.ViewState.ViewType

class HeaderViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    PodcastCategoryViewHolder(inflater, parent, ViewType.HEADER_VIEW.layoutRes) {

    override fun bind(podcastCategoryVS: ViewState, position: Int) {
        // Any other state type is skipped, so the row keeps whatever text it held before.
        if (podcastCategoryVS is HeaderViewState) {
            itemView.findViewById<CustomFontTextView>(R.id.mainTitleTxt).text = podcastCategoryVS.getTitle()
        }
    }
}
