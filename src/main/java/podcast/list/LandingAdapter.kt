/*
 * Feeds the podcast category list with a RecyclerView adapter that holds a flat list of ViewState
 * rows. It picks one of five holder types for each row from its ViewType. loadItems replaces the
 * whole list and redraws it, and each holder then renders its own row through bind.
 */
package podcast.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import podcast.viewstate2.PodcastCategoryViewState
import podcast.viewstate2.ViewState
import podcast.viewstate2.ViewState.ViewType

class LandingAdapter : RecyclerView.Adapter<PodcastCategoryViewHolder>() {

    private var context: Context? = null
    private var activity: FragmentActivity? = null


    private val items = mutableListOf<ViewState>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PodcastCategoryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (ViewType.fromValue(viewType)) {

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

            ViewType.SPACE_VIEW -> SpaceViewHolder(inflater, parent)

        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // The type's ordinal is the view-type int that onCreateViewHolder turns back with
        // ViewType.fromValue, and a row with a null type gets 0.
        return items[position].type()?.ordinal ?: 0
    }

    override fun onBindViewHolder(holder: PodcastCategoryViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    fun loadItems(list: PodcastCategoryViewState, context: Context, activity: FragmentActivity) {
        this.context = context
        this.activity = activity
        // Clearing first makes the shown list exactly the new state. notifyDataSetChanged then
        // rebinds every visible row, since no per-item diff is computed.
        items.clear()
        items.addAll(list.list)
        notifyDataSetChanged()
    }
}
