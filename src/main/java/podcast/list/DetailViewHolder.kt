/*
 * The holder binds only detail states and reads every view by id on each bind.
 */
package podcast.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.drarotor.R
import com.drarotor.ui.widget.CustomFontTextView
import podcast.viewstate2.PodcastCategoryDetailViewState
import podcast.viewstate2.ViewState
import podcast.viewstate2.ViewState.ViewType

/**
 * Top card of the category page: cover, titles, description and date of the category.
 */
class DetailViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    PodcastCategoryViewHolder(inflater, parent, ViewType.DETAIL_VIEW.layoutRes) {

    override fun bind(podcastCategoryVS: ViewState, position: Int) {
        // Any other ViewState is ignored, so a recycled holder would keep the previous item's
        // texts and image.
        if (podcastCategoryVS is PodcastCategoryDetailViewState) {
            itemView.findViewById<CustomFontTextView>(R.id.tvCategoryDetailTitle).text = podcastCategoryVS.getTitle()
            itemView.findViewById<CustomFontTextView>(R.id.tvCategoryDetailSecTitle).text = podcastCategoryVS.getSecTitle()
            itemView.findViewById<CustomFontTextView>(R.id.tvCategoryDetailDesc).text = podcastCategoryVS.getDescription()
            itemView.findViewById<CustomFontTextView>(R.id.tvCategoryDetailDate).text = podcastCategoryVS.getDateString()
            val cover = itemView.findViewById<ImageView>(R.id.ivCategoryDetailImage)
            // Glide.with(view) ties the request to that view's lifecycle. into(cover) replaces any
            // earlier request on the same view, and the placeholder shows until the image loads or
            // if it fails.
            Glide.with(cover)
                .load(podcastCategoryVS.getImage())
                .apply(RequestOptions.placeholderOf(R.drawable.ic_india_today_ph_medium))
                .into(cover)
        }
    }
}
