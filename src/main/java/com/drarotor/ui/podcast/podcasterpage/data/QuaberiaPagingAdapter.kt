/*
 * Paging adapter that shows a mixed list of ViewState items, each drawn by the QuaberiaViewHolder
 * subclass chosen from the item's ViewType. The view type integer is the enum ordinal, which
 * onCreateViewHolder turns back into a ViewType to pick the holder. Binding passes the item and
 * its position to that holder's bind. The shared diffCallback lets the paging library compare old
 * and new items when pages arrive.
 */
package com.drarotor.ui.podcast.podcasterpage.data

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import app.socialmedia.HeaderViewState
import app.socialmedia.QuaberiaDetailItemViewState
import app.socialmedia.RelatedPodcastItemViewState
import app.socialmedia.SocialMediaViewState
import app.socialmedia.ViewState
import app.socialmedia.ViewState.ViewType.AD_VIEW
import app.socialmedia.ViewState.ViewType.DETAIL_VIEW
import app.socialmedia.ViewState.ViewType.HEADER_VIEW
import app.socialmedia.ViewState.ViewType.RELATED_PODCAST
import app.socialmedia.ViewState.ViewType.SEEMORE_VIEW
import app.socialmedia.ViewState.ViewType.SOCIAL_MEDIA_HANDLE
import kotlinx.coroutines.ExperimentalCoroutinesApi

@ExperimentalCoroutinesApi
class QuaberiaPagingAdapter :
    PagingDataAdapter<ViewState, QuaberiaViewHolder>(diffCallback) {

    override fun onBindViewHolder(holder: QuaberiaViewHolder, position: Int) {
        val articleVS = getItem(position)
        // getItem returns null for placeholders that are not loaded yet, and those positions are
        // left unbound.
        articleVS?.let {
            holder.bind(it, position)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // A null item or a null type maps to ordinal 0, so that position is created as whichever
        // ViewType has ordinal 0.
        return item?.type()?.ordinal ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuaberiaViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (ViewState.ViewType.fromOrdinal(viewType)) {
            DETAIL_VIEW -> DetailViewHolder(inflater, parent)
            RELATED_PODCAST -> RelatedPodcastViewHolder(inflater, parent)
            HEADER_VIEW -> HeaderViewHolder(inflater, parent)
            // SEEMORE_VIEW has no holder, so an item of that type reaching this adapter throws
            // NotImplementedError.
            SEEMORE_VIEW -> throw NotImplementedError()
            AD_VIEW -> AdViewHolder(inflater, parent)
            SOCIAL_MEDIA_HANDLE -> SocialMediaViewHolder(inflater, parent)
        }
    }


    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<ViewState>() {
            // Detail items match by quaberiaId, headers by mainTitle, related items by their
            // whole podcastList, and social items by show. All other types fall back to equals.
            override fun areItemsTheSame(oldItem: ViewState, newItem: ViewState): Boolean {
                return when {
                    oldItem is QuaberiaDetailItemViewState && newItem is QuaberiaDetailItemViewState -> {
                        oldItem.quaberiaId == newItem.quaberiaId
                    }
                    oldItem is HeaderViewState && newItem is HeaderViewState -> {
                        oldItem.mainTitle == newItem.mainTitle
                    }
                    oldItem is RelatedPodcastItemViewState && newItem is RelatedPodcastItemViewState -> {
                        oldItem.podcastList == newItem.podcastList
                    }
                    oldItem is SocialMediaViewState && newItem is SocialMediaViewState -> oldItem.show == newItem.show
                    else -> oldItem == newItem
                }
            }

            // Contents compare with ViewState equals, so whether an unchanged item is rebound
            // depends on how each subclass defines equality.
            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: ViewState, newItem: ViewState): Boolean {
                return oldItem == newItem
            }


        }
    }

}
